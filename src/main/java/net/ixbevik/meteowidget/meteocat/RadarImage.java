/*
 * Holds one manifest entry that Gson fills in. Its src field is the source that BaseRadarImage
 * resolves against the base uri, and its title is parsed into a UTC capture time in milliseconds.
 */
package net.ixbevik.meteowidget.meteocat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

class RadarImage extends BaseRadarImage {

    /**
     * Gson fills these fields from the "src" and "title" keys, and a field stays null when its key
     * is absent.
     */
    @SerializedName("src")
    private String src;

    @SerializedName("title")
    private String title;

    @Override
    public String getSource() {
        return src;
    }

    @Override
    public void parseTime() {
        if (TextUtils.isEmpty(title)) {
            throw new IllegalStateException("Title should be set in order to parse the time from it");
        }

        // See example title:
        // <title>cappicor 2013-02-14 04:10</title>
        SimpleDateFormat formatter = new SimpleDateFormat("'cappicor' yyyy-MM-dd HH:mm", Locale.US);

        try {
            // times are in UTC so that there are no differences between daylight saving time
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // For example, title "cappicor 2013-02-14 04:10" gives the epoch milliseconds of that
            // minute in UTC. A title that does not match the pattern throws ParseException, which
            // is rethrown unchecked.
            time = formatter.parse(title).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        if (title != null) {
            b.append("title = '");
            b.append(title);
            b.append("'");
        }

        if (src != null) {
            b.append(", src = '");
            b.append(src);
            b.append("' ");
        }

        // The base part adds the Uri and time only once they have been set.
        b.append(super.toString());

        return b.toString();
    }
}
