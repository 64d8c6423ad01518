package net.ixbevik.meteowidget.updater;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import net.ixbevik.Common.bitmap.BitmapLoader;
import net.ixbevik.Common.cache.FileCacheReader;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.download.ConditionResult;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.radar.RadarFrame;
import net.ixbevik.meteowidget.radar.RadarService;

/**
 * Abstract base class for updating the available radar image(s) asynchronously.
 * <p/>
 * Subclasses specify the amount of images to be downloaded (i.e. one only in case of an Image, more
 * than one in case of an Animation).
 *
 */
public abstract class UpdaterTask extends AsyncTask<RadarService, Void, RadarFrame> {

    private final TraceLogger log = new TraceLogger("AbstractUpdaterTask");

    /**
     * Context is needed to access resources.
     */
    private final Context context;

    /**
     * What to do during updates.
     */
    private final UpdaterListener listener;

    private final boolean useCache;

    private final BitmapLoader renderer;

    private final ContentDownloader downloader;

    private final FileCacheReader imageCache;

    /**
     * Used to get notified about the task being completed.
     */
    private CountDownLatch latch;

    UpdaterTask(final Context context, final UpdaterListener listener, final boolean useCache,
                final BitmapLoader renderer, final ContentDownloader downloader, final FileCacheReader
                        imageCache) {
        this.context = context;
        this.listener = listener;
        this.useCache = useCache;
        this.renderer = renderer;
        this.downloader = downloader;
        this.imageCache = imageCache;

        // Create the latch
        this.latch = new CountDownLatch(1);
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected RadarFrame doInBackground(final RadarService... params) {

        log.enter();

        // Starting from an empty frame keeps a non-null result for the listener even when
        // fetchImages throws before returning.
        RadarFrame result = new RadarFrame();

        // Both Error and Exception are caught so a failed update still reaches onPostExecute and
        // counts the latch down.
        try {
            // fetchImages is responsible for fetching images from service and saving them in file cache
            result = fetchImages(params[0], useCache);

            // Unless we got a failure, process images (store as Bitmap or Animation in RadarFrame)
            if (result.timestamp != -1L) {
                // A timestamp of -1 is treated as a failure, so process only runs when fetchImages
                // reported one.
                process(context, renderer, result, imageCache);
            }
        } catch (Error e) {
            log.error("During getImages()", e);
        } catch (Exception e) {
            log.error("During getImages()", e);
        }

        log.exit();

        return result;
    }

    /**
     * Fetch images from given service into the file cache.
     *
     */
    private RadarFrame fetchImages(final RadarService service, final boolean useCache) {
        log.enter();

        RadarFrame rf = new RadarFrame();

        // A null service gives an unavailable state without touching the file cache.
        if (service == null) {
            rf.state = new ConditionResult(false, R.string.service_unavailable);
        } else {
            // With useCache false no download is attempted, but the latest cached id is still read
            // below.
            if (useCache) {
                try {
                    // Check whether a new download is needed.
                    rf.state = downloader.check(context, service.getDescriptor().getArea());

                    // Fetch images from service if a new download is allowed
                    if (rf.state.isAllowed()) {
                        service.fetchImage(downloader);
                    }
                } catch (IOException ioe) {
                    log.error("Problem while fetching images: ", ioe);
                    // The error state replaces whatever check returned, so a download that was
                    // allowed still ends up marked failed.
                    rf.state = new ConditionResult(false, R.string.download_failed);
                }
            }
        }

        // Note the timestamp should be returned even in case of error so that files/bitmaps are loaded from cache
        rf.timestamp = imageCache.getLatestId();

        log.exit();

        return rf;
    }

    /**
     * "Post results" by delivering the result to the listener and by decreasing the latch.
     */
    @Override
    protected void onPostExecute(final RadarFrame result) {
        log.enter();

        listener.onResult(result);

        // Calling countDown on a latch of count one a second time is harmless, so a cancel after
        // completion does not block waiters.
        if (latch != null) {
            // Signal that we are done
            latch.countDown();
        }

        log.exit();
    }

    /**
     * A cancelled task still delivers its result and releases the latch, so threads waiting on
     * getLatch are not left blocked.
     */
    @Override
    public void onCancelled(final RadarFrame result) {
        onPostExecute(result);
    }

    /**
     * Process the images. Depending on the subclass implementation, there might be 1 or more radar
     * images to process (images/animation).
     *
     */
    protected abstract void process(Context context, BitmapLoader renderer, RadarFrame result,
                                    FileCacheReader imageCache);

}
