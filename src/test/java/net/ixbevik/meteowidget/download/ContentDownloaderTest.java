/*
 * Checks the order and the switches of the download conditions through ContentDownloader.check,
 * which gives the string id of the first failing condition, or 0 when none fails. Settings are
 * saved through SettingsStore, and Device changes one part of the device state at a time. The
 * state starts from Wi-Fi, 80% on AC power, and a location inside the MeteoCat area.
 */
package net.ixbevik.meteowidget.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import java.util.Calendar;

import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.Device;
import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.meteocat.MeteoCatRadarImageService;
import net.ixbevik.meteowidget.radar.ServiceRegistry;
import net.ixbevik.meteowidget.schedule.TimeOfDay;
import net.ixbevik.meteowidget.schedule.TimeWindow;
import net.ixbevik.meteowidget.settings.Settings;
import net.ixbevik.meteowidget.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDownloaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStore store = new SettingsStore();
    /**
     * A new Device for each test instance puts those defaults back before every test.
     */
    private final Device device = new Device();

    private int reason(boolean bypassConditions) {
        // check is given no cache here. The area is MeteoCat's: the default location lies inside
        // it and Paris lies outside.
        return new ContentDownloader(new TraceLogger("test"), store, null, bypassConditions)
                .check(app, MeteoCatRadarImageService.SERVICE_INFO.getArea()).getReasonResId();
    }

    /** All five conditions set, and a window from hoursFromNow to two hours after it. */
    private void saveConditions(boolean on, int hoursFromNow) {
        final Settings settings = store.loadSettings(app, new ServiceRegistry());
        settings.wifiOnly = settings.chargingOnly = settings.notBatteryLow = on;
        settings.whenInAreaOnly = settings.timeWindowOnly = on;
        final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Adding 24 before the modulo keeps the hour non-negative. At 00:xx with hoursFromNow -1
        // the window runs 23:00 to 01:00 and holds now; with 1 it runs 01:00 to 03:00 and does
        // not.
        settings.timeWindow = new TimeWindow(new TimeOfDay((hour + hoursFromNow + 24) % 24, 0),
                new TimeOfDay((hour + hoursFromNow + 26) % 24, 0));
        store.saveSettings(app, settings);
    }

    @Test
    public void theFirstFailingConditionGivesTheReason() {
        saveConditions(true, -1);
        // Every condition is on, but the device meets all of them and the window covers now, so no
        // reason is given.
        assertEquals(0, reason(false));

        // From here each step breaks one more condition while the earlier ones stay broken. Each
        // new reason therefore shows its condition is checked before all those already failing:
        // connection first, then Wi-Fi, charging, battery level, area, and the time window last.
        saveConditions(true, 1);
        assertEquals(R.string.not_in_download_time_window, reason(false));
        device.locate(48.85, 2.35);
        assertEquals(R.string.not_in_covereage_area, reason(false));
        // Being plugged in over USB still counts as charging, so of the battery checks only the 5%
        // level fails.
        device.battery(5, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(R.string.battery_low, reason(false));
        device.battery(5, 0);
        assertEquals(R.string.not_charging, reason(false));
        device.connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        assertEquals(R.string.not_wifi_connection, reason(false));
        // A null active network means no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(R.string.no_connection, reason(false));
    }

    @Test
    public void conditionsLeftOffOrBypassedAreSkipped() {
        device.locate(48.85, 2.35);
        device.battery(5, 0);
        device.connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        // With every switch off, the failing location, battery and network are all ignored.
        saveConditions(false, 1);
        assertEquals(0, reason(false));

        saveConditions(true, 1);
        // Bypassing skips every switched-on condition, yet a missing connection is still reported
        // below.
        assertEquals(0, reason(true));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(R.string.no_connection, reason(true));
    }
}
