/*
 * Fills in every field of the settings screen, saves, and opens the screen again to check that
 * each value comes back. open() idles the main looper after setup, so any work the activity posts
 * while starting has run before the views are read or changed.
 */
package net.ixbevik.meteowidget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import net.ixbevik.meteowidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The five condition check boxes, set and then checked in the same order.
     */
    private static final int[] CHECKS = {R.id.wifi_only, R.id.charging_only, R.id.not_battery_low,
            R.id.when_in_area_only, R.id.time_window};

    private static Activity open() {
        final Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedValuesAreShownWhenOpenedAgain() {
        Activity activity = open();
        ((Spinner) activity.findViewById(R.id.service)).setSelection(1);
        // Idling after the service pick lets posted selection callbacks run before the period is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.period)).setSelection(2);
        for (int check : CHECKS) {
            ((CheckBox) activity.findViewById(check)).setChecked(true);
        }
        final TimePicker start = (TimePicker) activity.findViewById(R.id.start_time);
        // The window from 21:30 to 05:45 wraps midnight.
        start.setCurrentHour(21);
        start.setCurrentMinute(30);
        final TimePicker end = (TimePicker) activity.findViewById(R.id.end_time);
        end.setCurrentHour(5);
        end.setCurrentMinute(45);
        // Saving finishes the activity.
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());

        // A new activity has to read the stored settings, so matching values show they were saved
        // and not just kept in the old views.
        activity = open();
        // Service item 1 is MeteoCat, and period item 2 shows as "15 (min)".
        assertEquals("MeteoCat", ((Spinner) activity.findViewById(R.id.service)).getSelectedItem().toString());
        assertEquals("15 (min)", ((Spinner) activity.findViewById(R.id.period)).getSelectedItem().toString());
        for (int check : CHECKS) {
            assertTrue(((CheckBox) activity.findViewById(check)).isChecked());
        }
        assertEquals(21, (int) ((TimePicker) activity.findViewById(R.id.start_time)).getCurrentHour());
        assertEquals(30, (int) ((TimePicker) activity.findViewById(R.id.start_time)).getCurrentMinute());
        assertEquals(5, (int) ((TimePicker) activity.findViewById(R.id.end_time)).getCurrentHour());
        assertEquals(45, (int) ((TimePicker) activity.findViewById(R.id.end_time)).getCurrentMinute());
    }
}
