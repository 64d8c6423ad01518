/*
 * Single-image variant of the updater. After the base task has refreshed the cache and set
 * result.timestamp to the latest id, it looks up that cached file and decodes it into
 * result.bitmap.
 */
package net.ixbevik.meteowidget.updater;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

import net.ixbevik.Common.bitmap.BitmapLoader;
import net.ixbevik.Common.cache.FileCacheReader;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.radar.RadarFrame;

public class ImageUpdaterTask extends UpdaterTask {

    public ImageUpdaterTask(final Context context, final UpdaterListener listener,
                            final boolean useCache, final BitmapLoader renderer, final ContentDownloader downloader, final FileCacheReader imageCache) {
        super(context, listener, useCache, renderer, downloader, imageCache);
    }

    @Override
    protected void process(final Context context, final BitmapLoader renderer, final RadarFrame result,
                           final FileCacheReader imageCache) {
        try {
            // A missing file for this timestamp gives a null bitmap instead of an error, so the
            // listener still gets the frame and its state.
            File imageFile = imageCache.getFile(result.timestamp);

            // Load the image previously fetched
            result.bitmap = renderer.loadBitmap(context.getResources(), imageFile);
        } catch (FileNotFoundException fnfe) {
            result.bitmap = null;
        }
    }

}
