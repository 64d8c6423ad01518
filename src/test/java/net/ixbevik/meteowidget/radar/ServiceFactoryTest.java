/*
 * Checks how ServiceFactory picks a radar service. A service saved by its class name is created
 * wherever the device is; with none saved, the choice follows the last known location. Each test
 * gets a Device, which sets a location inside the MeteoCat area.
 */
package net.ixbevik.meteowidget.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import net.ixbevik.Common.cache.FileCacheFactory;
import net.ixbevik.Common.cache.NamedFileCache;
import net.ixbevik.meteowidget.Device;
import net.ixbevik.meteowidget.location.LocationUtils;
import net.ixbevik.meteowidget.meteocat.MeteoCatRadarImageService;
import net.ixbevik.meteowidget.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStore settings = new SettingsStore();
    private final Device device = new Device();

    private RadarService create(NamedFileCache cache) throws InstantiationException {
        return new ServiceFactory().createService(app, settings, cache, new LocationUtils(), new ServiceRegistry());
    }

    @Test
    public void createsTheServiceNamedByItsKeyAndOpensItsCacheFolder() throws Exception {
        settings.saveService(app, MeteoCatRadarImageService.class.getName(), 0, 0);
        // Paris lies outside MeteoCat's area, so getting MeteoCat anyway shows that a saved choice
        // ignores location.
        device.locate(48.85, 2.35);
        final NamedFileCache cache = new FileCacheFactory().createCache(app, 5);

        assertTrue(create(cache) instanceof MeteoCatRadarImageService);
        // A name without digits is no cache entry, so the service's images are left as they are
        final File probe = cache.getFile("probe");
        // File.delete returns true only for a file that exists, so getFile created it in the
        // folder the service opened.
        assertTrue(probe.delete());
        assertEquals("MeteoCat", probe.getParentFile().getName());
    }

    @Test
    public void automaticChoosesByTheLastLocation() throws Exception {
        final NamedFileCache cache = new FileCacheFactory().createCache(app, 5);
        // With nothing saved, the default location inside MeteoCat's area selects it.
        assertTrue(create(cache) instanceof MeteoCatRadarImageService);

        device.locate(48.85, 2.35);
        // Once the device is in Paris, no service is chosen and null comes back.
        assertNull(create(cache));
    }
}
