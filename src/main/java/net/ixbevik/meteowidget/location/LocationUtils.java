/*
 * Returns the device's last known position from the passive provider, which only reports fixes
 * that other providers have already obtained, and logs entry, exit and any failure.
 */
package net.ixbevik.meteowidget.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import net.ixbevik.Common.log.TraceLogger;

/**
 * Utilities to access location related functionality.
 *
 */
public class LocationUtils {

    private final TraceLogger log = new TraceLogger("LocationUtils");

    /**
     * Get the last known location.
     */
    public Location getLastLocation(final Context context) {
        Location lastKnown = null;

        log.enter();

        try {
            // The location manager we talk to
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);

            // getSystemService can return null, and then no lookup is made; that case and every
            // caught failure below return null, so callers must handle a null Location.
            if (null != locationManager) {
                lastKnown = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        } catch (Exception e) {
            log.error("Exception getting LocationService: ", e);
        } catch (Error e) {
            // Errors are caught as well, so they too leave lastKnown null and still reach
            // log.exit().
            log.error("Error getting LocationService: ", e);
        }

        log.exit();
        return lastKnown;
    }
}
