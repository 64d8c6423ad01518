/*
 * Checks that SettingsStore keeps what it is given. The tests cover a round trip of every field,
 * the flag saveSettings returns when the chosen service changes, and how a period of zero is
 * stored. Robolectric gives each test a fresh application, so each test starts with nothing saved.
 */
package net.ixbevik.meteowidget.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.ixbevik.meteowidget.meteocat.MeteoCatRadarImageService;
import net.ixbevik.meteowidget.radar.ServiceFactory;
import net.ixbevik.meteowidget.radar.ServiceRegistry;
import net.ixbevik.meteowidget.schedule.TimeOfDay;
import net.ixbevik.meteowidget.schedule.TimeWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStore store = new SettingsStore();

    private static Settings meteoCat(long period) {
        final Settings settings = new Settings();
        settings.service = MeteoCatRadarImageService.SERVICE_INFO;
        settings.servicePeriod = period;
        // The window wraps midnight, so the round trip also covers a start later than the end.
        settings.timeWindow = new TimeWindow(new TimeOfDay(22, 30), new TimeOfDay(6, 15));
        return settings;
    }

    @Test
    public void loadGivesBackWhatWasSaved() {
        final Settings saved = meteoCat(15 * 60 * 1000L);
        saved.wifiOnly = true;
        saved.notBatteryLow = true;
        saved.timeWindowOnly = true;
        store.saveSettings(app, saved);

        final Settings loaded = store.loadSettings(app, new ServiceRegistry());
        assertEquals(saved.service, loaded.service);
        assertEquals(saved.servicePeriod, loaded.servicePeriod);
        assertTrue(loaded.wifiOnly);
        // chargingOnly and whenInAreaOnly stay false, so flags mixed up on save or load would show
        // here.
        assertFalse(loaded.chargingOnly);
        assertTrue(loaded.notBatteryLow);
        assertFalse(loaded.whenInAreaOnly);
        assertTrue(loaded.timeWindowOnly);
        assertEquals(saved.timeWindow, loaded.timeWindow);
    }

    @Test
    public void saveSaysWhetherTheServiceChanged() {
        // Nothing is saved yet, so the first save changes the service. The same service again does
        // not, and switching to AUTOMATIC does.
        assertTrue(store.saveSettings(app, meteoCat(0)));
        assertFalse(store.saveSettings(app, meteoCat(0)));
        final Settings automatic = meteoCat(0);
        automatic.service = ServiceFactory.AUTOMATIC;
        assertTrue(store.saveSettings(app, automatic));
    }

    @Test
    public void aPeriodOfZeroStoresTheServicesOwnPeriod() {
        store.saveSettings(app, meteoCat(0));

        // The stored period equals SERVICE_INFO.getPeriod(), not the zero that was saved.
        assertEquals(MeteoCatRadarImageService.SERVICE_INFO.getPeriod(), store.getServicePeriod(app, -1));
    }
}
