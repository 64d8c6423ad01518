/*
 * Checks TimeWindow.contains, at its ends too, for a window within one day and for one that wraps
 * past midnight.
 */
package net.ixbevik.meteowidget.schedule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeWindowTest {

    @Test
    public void containsAcrossMidnight() {
        final TimeWindow night = new TimeWindow(new TimeOfDay(22, 0), new TimeOfDay(6, 0));

        assertTrue(night.contains(new TimeOfDay(23, 59)));
        assertTrue(night.contains(new TimeOfDay(0, 0)));
        // The end minute is inside: 06:00 counts and 06:01 does not.
        assertTrue(night.contains(new TimeOfDay(6, 0)));
        assertFalse(night.contains(new TimeOfDay(6, 1)));
        assertFalse(night.contains(new TimeOfDay(21, 59)));
    }

    @Test
    public void containsWithinOneDay() {
        final TimeWindow day = new TimeWindow(new TimeOfDay(7, 0), new TimeOfDay(19, 0));

        // The start minute counts as inside too.
        assertTrue(day.contains(new TimeOfDay(7, 0)));
        assertFalse(day.contains(new TimeOfDay(19, 1)));
        assertFalse(day.contains(new TimeOfDay(6, 59)));
    }
}
