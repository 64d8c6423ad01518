package net.ixbevik.meteowidget.meteocat;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.download.ContentDownloader;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.radar.ServiceDescriptor;

/**
 * Radar image service to fetch data from MeteoCat (weather agency in Catalunya - Spain).
 */
public class MeteoCatRadarImageService extends AbstractManifestBasedRadarImageService {

    // URI to the JSON file holding the list of images to be downloaded
    static final Uri MANIFEST_URI = Uri.parse("http://www.meteo.cat/servmet/radar/images/cappicor_catalunya_10dBZ/images.json");

    // The base uri to fetch the images from (used when the image uri is relative)
    private static final Uri BASE_URI = Uri.parse("http://www.meteo.cat/servmet/radar/");

    // Rough estimate of the geographical bounding box enclosing the service's area
    private static final BoundingBox SERVICE_AREA = new BoundingBox(42.8, 40.5, 0.37, 4.17);

    // Descriptor including metadata of this image service
    public static final ServiceDescriptor SERVICE_INFO = new ServiceDescriptor(R.string
            .service_name_meteocat, MeteoCatRadarImageService.class.getName(),
            360000L, SERVICE_AREA);

    /**
     * Held after parsing so toString can report the last manifest; reassigned on every parseImages
     * call.
     */
    RadarManifest manifest = null;

    @Override
    public ServiceDescriptor getDescriptor() {
        return SERVICE_INFO;
    }

    @Override
    public BaseRadarImage[] parseImages(ContentDownloader downloader) throws IOException {
        // An empty or null body is reported as an IOException, which the updater turns into a
        // download failure.
        String jsonString = downloader.fetchContent(MANIFEST_URI, null);

        if (TextUtils.isEmpty(jsonString)) {
            throw new IOException("Invalid JSON meteoCatManifest downloaded");
        }

        // The GSON serialization library used to parse the images manifest
        Gson gson = new Gson();

        try {
            // Parse JSON representation into java structure
            manifest = gson.fromJson(jsonString, RadarManifest.class);
        } catch (Exception e) {
            throw new IOException(e);
        }

        if (manifest != null) {
            // This can be null when the JSON lacks "items"; fetchImage treats that as no images.
            return manifest.images;
        } else {
            throw new IOException("MeteoCatManifest could not be parsed correctly");
        }
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();

        b.append(super.toString());

        if (manifest == null) {
            b.append("\nManifest is pending to be fetched");
        } else if (manifest.images == null) {
            b.append("\nManifest has no images");
        } else {
            for (RadarImage image : manifest.images) {
                b.append("\n");
                b.append(image.toString());
            }
        }

        return b.toString();
    }

    @Override
    protected Uri getBaseUri() {
        return BASE_URI;
    }

}
