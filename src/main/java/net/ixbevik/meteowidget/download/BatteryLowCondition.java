/*
 * Blocks downloads when the battery charge drops below ten percent, but only when the user's
 * not_battery_low flag is set, because ContentDownloader calls isMet first and calls check only if
 * it returns true.
 */
package net.ixbevik.meteowidget.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Only download if battery is high enough
 */
public class BatteryLowCondition implements Condition {
    private static final float BATTERY_LOW_LIMIT = 0.10f;

    @Override
    public boolean isMet(final Context context, final SettingsStore settings) {
        return settings.getFlag(context, "not_battery_low");
    }

    @Override
    public ConditionResult check(Context context, SettingsStore settings, BoundingBox box) {
        final Context appContext = context.getApplicationContext();
        final Intent batteryStatus = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        final float level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final float scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Dividing level by scale gives a fraction: 9 of 100 is 0.09, which is below 0.10, so the
        // result is disallowed with the battery_low reason.
        final float batteryPct = level / scale;
        return new ConditionResult(batteryPct >= BATTERY_LOW_LIMIT, R.string.battery_low);
    }

}
