package net.ixbevik.meteowidget.download;

import android.content.Context;
import android.net.Uri;

import net.ixbevik.Common.cache.FileCacheWriter;
import net.ixbevik.Common.http.HttpClientHolder;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Fetch content from the Internet storing it in a temporary cache.
 * <p />
 * Knows when to download, using conditions to prevent downloads.
 */
public class ContentDownloader {

    /**
     * Evaluated in this order; the first failing condition's reason is the one reported.
     */
    private static final List<Condition> DEFAULT_CONDITIONS = new ArrayList<Condition>();

    static {
        DEFAULT_CONDITIONS.add(new WifiOnlyCondition());
        DEFAULT_CONDITIONS.add(new NotChargingCondition());
        DEFAULT_CONDITIONS.add(new BatteryLowCondition());
        DEFAULT_CONDITIONS.add(new OutOfAreaCondition());
        DEFAULT_CONDITIONS.add(new DownloadTimeWindowCondition());
    }

    private final TraceLogger log;
    private final SettingsStore settings;
    private final FileCacheWriter fileCache;
    private final boolean bypassConditions;
    private final Condition evaluator;
    private final List<Condition> conditions;

    /**
     * Construct a downloader that can fetch content from the Internet and store it in a temporary cache.
     * <p />
     *
     * @param log instance to use for debug logging.
     * @param settings settings store to use for difference filters.
     * @param fileCache to read and write content into.
     * @param bypassConditions whether to skip condition checks.
     */
    public ContentDownloader(final TraceLogger log, final SettingsStore settings, final FileCacheWriter fileCache, final boolean bypassConditions) {
        // The connection check is passed as the evaluator, so it runs even when other conditions
        // are bypassed.
        this(log, settings, fileCache, bypassConditions, new NoConnectionCondition(), DEFAULT_CONDITIONS);
    }

    /**
     * Construct a downloader that can fetch content from the Internet and store it in a temporary cache.
     * <p />
     * The software Strategy pattern with composite is used here to encapsulate and aggregate testing the preconditions under which images should be downloaded.
     * This simply uses the list of conditions passed, or the default conditions provided.
     *
     * @param log instance to use for debug logging.
     * @param settings settings store to use for difference filters.
     * @param fileCache to read and write content into.
     * @param bypassConditions whether to skip condition checks.
     * @param evaluator the evaluator instance to assess minimum 'NoConnectionCondition' conditions for download.
     * @param conditions the list of conditions under which downloads should abort without error.
     */
    public ContentDownloader(final TraceLogger log, final SettingsStore settings, final FileCacheWriter fileCache, final boolean bypassConditions,
                      final Condition evaluator, final List<Condition> conditions) {
        this.log = log;
        this.settings = settings;
        this.fileCache = fileCache;
        this.bypassConditions = bypassConditions;
        this.evaluator = evaluator;
        this.conditions = conditions;
    }

    /**
     * Check if all preconditions have been met, given the current settings and given the calling context.
     * <p />
     * The composite pattern is used here to aggregate the condition checking steps.
     *
     * @param context of Android application.
     * @return the result of the first failing condition, or an allowed result if all passed.
     */
    public ConditionResult check(Context context, BoundingBox box) {
        // The connectivity evaluator runs first and is never bypassed.
        ConditionResult result = evaluator.check(context, settings, box);
        if (!bypassConditions) {
            // Stops at the first failing result, so later conditions are not run once one fails.
            for (int i = 0; result.allowed && i < conditions.size(); ++i) {
                final Condition condition = conditions.get(i);
                // Conditions the user has not enabled are skipped and cannot block the download.
                if (condition.isMet(context, settings)) {
                    result = condition.check(context, settings, box);
                }
            }
        }
        return result;
    }
    
    /**
     * Download the given resource from the Internet, storing it in an output file, which is
     * reserved for future use in the cache. Skipped if the file is already in the cache.
     *
     * @param resourceUrl to read from.
     * @param fileName name of output file.
     */
    public void download(final Uri resourceUrl, final String fileName) throws IOException {
        // A null file means the name already exists in the cache, so nothing is fetched; creating
        // the entry may purge older files.
        final File file = fileCache.getFile(fileName);
        if (file != null) {
            log.info("Downloading content to file " + file.getName());
            final URL url = new URL(resourceUrl.toString());
            HttpURLConnection connection = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                // HTTP errors throw from getInputStream.
                connection.connect();
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                final byte[] buf = new byte[1024];
                int len;
                // Copy in 1 KB chunks until end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
            } catch (IOException e) {
                // The reserved entry goes, so that a later call downloads it again.
                file.delete();
                throw e;
            } finally {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            log.info("Downloading skipped");
        }
    }

    /**
     * Download the given resource from the Internet, returning the results in-memory as a String.
     *
     * @param contentType the expected prefix of the returned content type. If null, we don't bother checking.
     * @return the content from the Internet, as a String.
     */
    @SneakyThrows
    public String fetchContent(final Uri resourceUrl, final String contentType) {
        final HttpGet request = new HttpGet(resourceUrl.toString());

        // An empty string is returned when the response has no entity.
        String response = "";
        final HttpResponse httpResp = HttpClientHolder.getClient().execute(request);
        final HttpEntity entity = httpResp.getEntity();
        if (entity != null) {
            // Read the content stream
            response = EntityUtils.toString(entity);

            // Validate the Content Type
            Header contentHeader = entity.getContentType();
            // Only a prefix is compared, so "image/png; charset" matches "image/png"; a missing
            // header or null expectation skips the check.
            if (contentHeader != null && contentType != null && !contentHeader.getValue().startsWith(contentType)) {
                throw new IOException("Incorrect Content type. Expected: " + contentType + ", Got: " + contentHeader.getValue());
            }
        }
        return response;
    }

}
