package net.ixbevik.meteowidget.meteocat;

import android.net.Uri;
import android.text.TextUtils;

public abstract class BaseRadarImage {

    /**
     * URI followed to fetch this image.
     * This might be relative to a "base uri" (see {@link net.ixbevik.meteowidget.meteocat.AbstractManifestBasedRadarImageService}).
     * To resolve it before downloading this image, call {@link #resolveSource(Uri)}.
     */
    private Uri uri;

    /**
     * The time the picture was taken, in milliseconds since 1/1/1970 GMT; -1 until parsed.
     */
    protected long time = -1;

    void resolveSource(final Uri baseUri) {
        final String source = getSource();

        if (TextUtils.isEmpty(source)) {
            // Radar images without a source cannot be resolved, so this fails fast before any
            // download.
            throw new IllegalStateException("RadarImages must have their source set with setSource()");
        }

        Uri resolvedUri;

        // Check if image source is available via an absolute uri
        if (source.startsWith("http")) {
            resolvedUri = Uri.parse(source);
        } else if (source.startsWith("/")) {
            Uri.Builder uriBuilder = baseUri.buildUpon();
            // A leading slash replaces the whole base path, so "/a.gif" ignores "servmet/radar/".
            uriBuilder.path(source);
            resolvedUri = uriBuilder.build();
        } else {
            Uri.Builder uriBuilder = baseUri.buildUpon();
            // replaceFirst takes a regex, so "." matches any character; only the leading "./" is
            // stripped here because of the startsWith guard.
            String clean = (source.startsWith("./")) ? source.replaceFirst("./", "") : source;
            // Relative sources are appended to the base path, e.g. "20130214/x.gif" becomes
            // ".../servmet/radar/20130214/x.gif".
            uriBuilder.appendEncodedPath(clean);
            resolvedUri = uriBuilder.build();
        }

        setUri(resolvedUri);
    }

    /**
     * Return the source of the image, that is the (relative) uri used to fetch it (usually a file name
     * or relative path).
     */
    protected abstract String getSource();

    /**
     * Parse the time when the picture was taken.
     */
    public abstract void parseTime();

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        if(null != uri) {
            b.append(", Uri = ");
            b.append(uri.toString());
        }

        if(time != -1) {
            b.append("time = ");
            b.append(time);
        }

        return b.toString();
    }

    public Uri getUri() {
        return uri;
    }

    void setUri(final Uri uri) {
        this.uri = uri;
    }

    public long getTime() {
        return time;
    }
}
