/*
 * Builds an animation from the newest cached radar images once the base task has refreshed the
 * cache. It asks the cache for the latest animationSteps files and takes the names of the first
 * and last file as the start and end times. It then has the BitmapLoader load all the files into
 * result.animation. Failures are logged here and not thrown, so the frame still goes back to the
 * listener.
 */
package net.ixbevik.meteowidget.updater;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.ixbevik.Common.bitmap.BitmapLoader;
import net.ixbevik.Common.cache.FileCacheReader;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.radar.RadarFrame;
import net.ixbevik.meteowidget.ui.RadarAnimation;

public class AnimationUpdaterTask extends UpdaterTask {

    private final TraceLogger log = new TraceLogger("AnimationUpdaterTask");

    /**
     * Count of files requested per animation, passed unchanged to getLatestFiles.
     */
    private final int animationSteps;

    public AnimationUpdaterTask(final Context context, final UpdaterListener listener,
                                final boolean useCache, final BitmapLoader renderer, final ContentDownloader
                                        downloader, final FileCacheReader imageCache, final int
                                        animationSteps) {
        super(context, listener, useCache, renderer, downloader, imageCache);

        this.animationSteps = animationSteps;
    }

    @Override
    protected void process(final Context context, final BitmapLoader renderer, final RadarFrame result,
                           final FileCacheReader imageCache) {
        try {
            // Get the files for this animation
            File[] files = imageCache.getLatestFiles(animationSteps);
            int numFiles = files.length;

            // With no files, nothing is built and result.animation stays as it was.
            if (numFiles > 0) {
                log.info("Fetched " + numFiles + " files from the cache, creating animation");

                // The file names hold the timestamps of the images
                long startTime = Long.parseLong(files[0].getName());
                // A file name that is not a plain number throws NumberFormatException, which is
                // handled below.
                long endTime = Long.parseLong(files[files.length - 1].getName());

                result.animation = new RadarAnimation(startTime, endTime);
                renderer.loadAnimation(result.animation, context.getResources(), files, 500);
            }
        } catch (IOException e) {
            log.error("IOException while trying to create RadarAnimation: ", e);
        } catch (OutOfMemoryError e) {
            // Large animations can run out of memory. The error is only logged, so the frame still
            // returns with its timestamp.
            log.error("OOM while trying to create RadarAnimation: ", e);
        } catch (NumberFormatException e) {
            // Only this branch clears the animation. IO and memory failures keep any animation
            // already assigned.
            result.animation = null;
            log.error("Could not calculate timestamps of files", e);
        }
    }
}
