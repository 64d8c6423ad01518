/*
 * Allows downloads only while the current hour and minute fall inside the time window stored in
 * settings, and is checked only when the time_window flag is on.
 */
package net.ixbevik.meteowidget.download;

import android.content.Context;

import java.util.Calendar;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.schedule.TimeOfDay;
import net.ixbevik.meteowidget.schedule.TimeWindow;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Only download during a time window set by user.
 */
public class DownloadTimeWindowCondition implements Condition {

    @Override
    public boolean isMet(final Context context, final SettingsStore settings) {
        return settings.getFlag(context, "time_window");
    }

    private TimeOfDay currentTime() {
        // Calendar.getInstance uses the device's default time zone, so the window is compared in
        // local time, and seconds are dropped, so 14:59:59 counts as 14:59.
        Calendar c = Calendar.getInstance();
        return new TimeOfDay(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Override
    public ConditionResult check(final Context context, final SettingsStore settings, final BoundingBox box) {
        final TimeWindow window = settings.getTimeWindow(context);
        final TimeOfDay currentTime = currentTime();
        return new ConditionResult(window.contains(currentTime), R.string.not_in_download_time_window);
    }

}
