package net.ixbevik.meteowidget.meteocat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import net.ixbevik.Common.cache.FileCacheFactory;
import net.ixbevik.Common.cache.NamedFileCache;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.Device;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeteoCatRadarImageServiceTest {

    @Rule
    public TemporaryFolder images = new TemporaryFolder();

    private Device device;
    private NamedFileCache cache;
    private File directory;

    @Before
    public void setUp() throws IOException {
        device = new Device().serve(images.getRoot());
        cache = new FileCacheFactory().createCache(RuntimeEnvironment.getApplication(), 10);
        // The entries the downloader writes are read back from this folder.
        directory = cache.openDirectory(images.getRoot().getName());
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private ContentDownloader downloader() {
        // Passing false keeps the download conditions in force, and the default device state meets
        // them.
        return new ContentDownloader(new TraceLogger("test"), new SettingsStore(), cache, false);
    }

    @Test
    public void fetchImageCachesEachImageNamedByItsTime() throws IOException {
        Files.write(new File(images.getRoot(), "201302140400.gif").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(images.getRoot(), "201302140405.gif").toPath(), new byte[] {4, 5});

        new MeteoCatRadarImageService().fetchImage(downloader());

        String[] names = directory.list();
        Arrays.sort(names);
        // Cache names are epoch milliseconds. 201302140400 is 2013-02-14 04:00 UTC, which gives
        // 1360814400000, and 0405 comes 300000 ms later.
        assertArrayEquals(new String[] {"1360814400000", "1360814700000"}, names);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(directory, "1360814400000").toPath()));
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(new File(directory, "1360814700000").toPath()));
    }

    @Test
    public void aFailedDownloadLeavesNoEntryInTheCache() throws IOException {
        try {
            downloader().download(Uri.parse("http://www.meteo.cat/servmet/radar/20130214/201302140400.gif"), "1360814400000");
            fail("a missing image must fail");
        } catch (IOException expected) {
            assertEquals(0, directory.list().length);
        }
    }

    @Test
    public void anEmptyManifestFails() {
        // Overriding fetchContent hands the service an empty manifest without going to the host.
        ContentDownloader empty = new ContentDownloader(new TraceLogger("test"), new SettingsStore(), cache, false) {
            @Override
            public String fetchContent(Uri resourceUrl, String contentType) {
                return "";
            }
        };
        try {
            new MeteoCatRadarImageService().fetchImage(empty);
            fail("an empty manifest must fail");
        } catch (IOException expected) {
            assertEquals(0, directory.list().length);
        }
    }
}
