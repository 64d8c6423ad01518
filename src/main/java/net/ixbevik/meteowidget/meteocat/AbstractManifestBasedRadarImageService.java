package net.ixbevik.meteowidget.meteocat;

import android.net.Uri;

import java.io.IOException;

import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.radar.RadarService;

public abstract class AbstractManifestBasedRadarImageService implements RadarService {

    private final TraceLogger log = new TraceLogger("AbstractManifestBasedRadarImageService");

    @Override
    public void fetchImage(ContentDownloader downloader) throws IOException {

        log.enter();

        // Parse images available for download
        BaseRadarImage[] images = parseImages(downloader);

        // A null or empty list from the manifest is logged and nothing is downloaded.
        if (null != images && images.length > 0) {
            log.info("There are " + images.length + " images available for download");
            // Resolve the absolute Uri of every image against the base uri
            resolveUris(images);

            // Calculate the time for which each image was taken
            calculateTimes(images);

            // Add all new to file cache
            for (BaseRadarImage image : images) {
                // A failure on one image is logged and skipped so the remaining images still get
                // cached.
                try {
                    // The file is named by its millisecond time, for example 1360814400000, which
                    // the animation later parses back.
                    downloader.download(image.getUri(), Long.toString(image.getTime()));
                } catch (IOException ioe) {
                    log.warn("Could not add image: " + image.getUri().toString() + " to file cache", ioe);
                }
            }
        } else {
            log.info("No images found for download");
        }

        log.exit();
    }

    /**
     * Resolve the absolute source uri of all the images, using the "base uri" for relative sources.
     */
    private void resolveUris(final BaseRadarImage[] images) {
        log.enter();

        log.info("Calculating absolute Uris for " + images.length + " images");

        for (final BaseRadarImage image : images) {
            image.resolveSource(getBaseUri());
        }

        log.exit();
    }

    /**
     * Calculate the time when this image was taken.
     */
    private void calculateTimes(final BaseRadarImage[] images) {
        log.enter();

        log.info("Calculating times for " + images.length + " images");

        for (final BaseRadarImage image : images) {
            image.parseTime();
        }

        log.exit();
    }

    /**
     * Return the root of the (remote) file hierarchy these images are to be downloaded from. The full
     * uri of every image being attempted to fetch is based on the concatenation of the base uri and the
     * respective image URI (which is usually a filename or partial path).
     *
     */
    protected abstract Uri getBaseUri();

    /**
     * Parse images from JSON content string having a similar structure to the following one:
     * <code>
     * {
     *   "items": [{
     *       "src": "20130214/201302140400.gif",
     *       "title": "cappicor 2013-02-14 04:00"
     *   }, {
     *       "src": "20130214/201302140405.gif",
     *       "title": "cappicor 2013-02-14 04:05"
     *   }]
     * }
     * </code>
     */
    protected abstract BaseRadarImage[] parseImages(ContentDownloader downloader) throws IOException;

}
