package net.ixbevik.meteowidget.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Only download if we have an Internet connection.
 * <p/>
 * This uses ConnectivityManager to test if a connection is available.
 * This condition always applies.
 *
 */
public class NoConnectionCondition implements Condition {

    /**
     * Returning true means this condition is always evaluated when used in a condition list.
     */
    @Override
    public boolean isMet(Context context, SettingsStore settings) {
        return true;
    }

    @Override
    public ConditionResult check(final Context context, final SettingsStore settings, final BoundingBox box) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // No active network or a disconnected one both fail with the no-connection reason.
        return new ConditionResult(ni != null && ni.isConnected(), R.string.no_connection);
    }

}
