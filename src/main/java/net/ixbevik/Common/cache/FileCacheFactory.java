package net.ixbevik.Common.cache;

import android.content.Context;

import java.io.FileNotFoundException;

/**
 * Factory class for creating caches.
 */
public class FileCacheFactory {
    /**
     * Construct a new file cache with the given parameters.
     *
     * @param capacity the maximum number of files to store in this cache, prior to purging.
     * @return a new File Cache.
     */
    public NamedFileCache createCache(Context context, int capacity) throws FileNotFoundException {
        // Capacity below 1 makes construction throw IllegalArgumentException.
        return new NamedPurgingFileCache(context, capacity);
    }
}
