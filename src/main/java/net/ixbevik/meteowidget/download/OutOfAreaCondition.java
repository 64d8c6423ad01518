package net.ixbevik.meteowidget.download;

import android.content.Context;
import android.location.Location;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.location.LocationUtils;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Only download if in an area location for covered bounding box.
 * <p/>
 * If user does not require conditions, we set to pass it.
 */
public class OutOfAreaCondition implements Condition {

    /**
     * A fresh LocationUtils is made for each check, since it is dropped right after use.
     */
    private LocationUtils locationProvider;

    @Override
    public boolean isMet(Context context, SettingsStore settings) {
        return settings.getFlag(context, "when_in_area_only");
    }

    @Override
    public ConditionResult check(final Context context, final SettingsStore settings, final BoundingBox box) {
        // Result used when no location is known
        final ConditionResult failing = new ConditionResult(false, R.string.not_in_covereage_area);

        if (locationProvider == null) {
            this.locationProvider = new LocationUtils();
        }
        final Location location = locationProvider.getLastLocation(context);
        // Releasing the provider after each lookup avoids holding it between checks.
        locationProvider = null;
        if (location == null) {
            return failing;
        }
        return new ConditionResult(box.contains(location), R.string.not_in_covereage_area);
    }
}
