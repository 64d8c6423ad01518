/*
 * Checks BoundingBox.contains for a box that wraps past longitude 180.
 */
package net.ixbevik.meteowidget.radar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoundingBoxTest {

    private static Location at(double latitude, double longitude) {
        final Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void containsAcrossThe180thMeridian() {
        // Latitudes -10 and -20 bound the box. Longitudes 170 to -170 span the meridian, so 175
        // and -175 fall inside while 165 and -165 lie outside.
        final BoundingBox box = new BoundingBox(-10, -20, 170, -170);

        assertTrue(box.contains(at(-15, 175)));
        assertTrue(box.contains(at(-15, -175)));
        assertFalse(box.contains(at(-15, 165)));
        assertFalse(box.contains(at(-15, -165)));
        // Latitude -5 lies outside the box even at a longitude that is inside.
        assertFalse(box.contains(at(-5, 175)));
    }
}
