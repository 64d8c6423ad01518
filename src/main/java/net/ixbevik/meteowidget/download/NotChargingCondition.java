package net.ixbevik.meteowidget.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Implement check to satisfy if we only want to download when we are charging.
 * <p/>
 * If user does not require conditions, we set to pass it.
 */
public class NotChargingCondition implements Condition {

    @Override
    public boolean isMet(final Context context, final SettingsStore settings) {
        // The charging requirement applies only when the user enabled it.
        return settings.getFlag(context, "charging_only");
    }

    @Override
    public ConditionResult check(Context context, SettingsStore settings, BoundingBox box) {
        final Context appContext = context.getApplicationContext();
        final Intent batteryStatus = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        final int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Only AC and USB count as charging; other plug types fail the check.
        final boolean charging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        return new ConditionResult(charging, R.string.not_charging);
    }

}
