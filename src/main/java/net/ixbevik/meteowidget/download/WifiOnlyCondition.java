/*
 * Blocks downloads unless the active network is connected and reports the type WIFI, and applies
 * only when the user's wifi_only flag is set.
 */
package net.ixbevik.meteowidget.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Perform a network check, only download over WiFi - if user requires.
 * <p/>
 * If user does not require conditions, we set to pass it.
 */
public class WifiOnlyCondition implements Condition {

    @Override
    public boolean isMet(Context context, SettingsStore settings) {
        return settings.getFlag(context, "wifi_only");
    }

    @Override
    public ConditionResult check(final Context context, final SettingsStore settings, final BoundingBox box) {
        // Starts as a refusal with the no_connection reason and keeps it when no network is active
        // or connected, so an offline device reports that instead of not_wifi.
        ConditionResult result = new ConditionResult(false, R.string.no_connection);
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            String activeNetworkName = ni.getTypeName();
            // Any other type name, such as MOBILE, gives a refusal with the not_wifi reason.
            result = new ConditionResult(activeNetworkName.equals("WIFI"), R.string.not_wifi_connection);
        }
        return result;
    }

}
