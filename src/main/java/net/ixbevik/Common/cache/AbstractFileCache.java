package net.ixbevik.Common.cache;

import android.content.Context;

import net.ixbevik.Common.log.TraceLogger;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File cache abstractions, built on top of the Android Context.
 * These caches manage files under a common & recreatable directory.
 * <p/>
 * The base cache directory is static and shared by all instances.
 */
abstract class AbstractFileCache {

    protected static final TraceLogger log = new TraceLogger("FileCacheImpl");

    /**
     * Static and shared: the first resolved base directory is reused by every cache instance in
     * the process.
     */
    protected static File cacheDirectory = null;
    protected File workingDirectory;

    AbstractFileCache(Context context) throws FileNotFoundException {
        super();
        workingDirectory = resolveBaseDirectory(context);
    }

    /**
     * Replaces this instance's working directory; later reads and writes go to the new one. Any
     * plain file occupying the name is deleted first.
     */
    public synchronized File openDirectory(String cacheName) throws FileNotFoundException {
        workingDirectory = new File(cacheDirectory, cacheName);
        log.info("Working directory set to: " + workingDirectory);
        if (!workingDirectory.isDirectory()) {
            if (workingDirectory.exists()) {
                log.info("File exists with same name as directory, deleting it");
                workingDirectory.setWritable(true);
                if (!workingDirectory.delete()) {
                    throw new FileNotFoundException("Could not delete existing file with same name: " + workingDirectory);
                }
            }

            if (!workingDirectory.mkdirs()) {
                throw new FileNotFoundException("Could not create working directory: " + workingDirectory);
            }
            log.info("Created working directory: " + workingDirectory);
        } else {
            log.info("Working directory " + workingDirectory + " already existed");
        }
        return workingDirectory;
    }

    /**
     * Resolve a base cache directory under Context.getExternalCacheDir(),
     * falling back to Context.getCacheDir().
     *
     * @param context Android context.
     * @return a shared instance of the resolved base cache directory
     */
    protected synchronized File resolveBaseDirectory(Context context) throws FileNotFoundException {
        // Once resolved, the context is ignored, so later instances share the same base directory.
        if (cacheDirectory != null) {
            return cacheDirectory;
        } else {
            try {
                cacheDirectory = context.getExternalCacheDir();
            } catch (RuntimeException | Error t) {
                log.warn("Could not getExternalCacheDir(), falling back to getCacheDir()");
                cacheDirectory = context.getCacheDir();
            }
            if (cacheDirectory == null) {
                log.warn("Could not getExternalCacheDir(), falling back to getCacheDir()");
                cacheDirectory = context.getCacheDir();
            }
            cacheDirectory.setWritable(true);

            // openDirectory reads cacheDirectory as its parent, so it must be assigned before this
            // call; the result then becomes the base, so named caches nest under "meteo".
            cacheDirectory = openDirectory("meteo");
            log.info("Cache dir = " + cacheDirectory);
            return cacheDirectory;
        }
    }
}
