package net.ixbevik.meteowidget;

import android.content.Context;

import java.io.FileNotFoundException;

import net.ixbevik.Common.bitmap.BitmapLoader;
import net.ixbevik.Common.cache.FileCacheFactory;
import net.ixbevik.Common.cache.NamedFileCache;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.location.LocationUtils;
import net.ixbevik.meteowidget.radar.RadarService;
import net.ixbevik.meteowidget.radar.ServiceFactory;
import net.ixbevik.meteowidget.radar.ServiceRegistry;
import net.ixbevik.meteowidget.settings.SettingsStore;
import net.ixbevik.meteowidget.updater.AnimationUpdaterTask;
import net.ixbevik.meteowidget.updater.ImageUpdaterTask;
import net.ixbevik.meteowidget.updater.UpdaterListener;

/**
 * Builds the chosen radar service with its cache and downloader, and runs the update tasks on it.
 */
public class RadarUpdater {

    /**
     * Files the cache keeps and frames the animation shows: one number, so the widget's purge
     * never drops frames the animation needs.
     */
    public static final int CACHE_CAPACITY = 10;

    private static final TraceLogger log = new TraceLogger("RadarUpdater");

    private final Context context;
    private final SettingsStore settings = new SettingsStore();
    private final NamedFileCache cache;
    private final RadarService service;
    private final ContentDownloader downloader;

    public RadarUpdater(final Context context) throws FileNotFoundException, InstantiationException {
        // Only the application context is kept, so the tasks started here hold no reference to the
        // calling activity or receiver.
        this.context = context.getApplicationContext();
        cache = new FileCacheFactory().createCache(this.context, CACHE_CAPACITY);
        // The service may be null, and it is passed on as is to the tasks below.
        service = new ServiceFactory().createService(this.context, settings, cache, new LocationUtils(),
                new ServiceRegistry());
        downloader = new ContentDownloader(log, settings, cache, false);
    }

    /**
     * The chosen service, or null when Automatic finds none for the last location.
     */
    public RadarService getService() {
        return service;
    }

    public SettingsStore getSettings() {
        return settings;
    }

    public void updateImage(final UpdaterListener listener) {
        // Each task gets its own loader, but all share this updater's cache and downloader.
        new ImageUpdaterTask(context, listener, true, new BitmapLoader(), downloader, cache).execute(service);
    }

    public void updateAnimation(final UpdaterListener listener) {
        // The animation asks for as many frames as the cache keeps, so it never needs a purged
        // file.
        new AnimationUpdaterTask(context, listener, true, new BitmapLoader(), downloader, cache, CACHE_CAPACITY)
                .execute(service);
    }
}
