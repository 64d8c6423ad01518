package net.ixbevik.Common.cache;

import java.io.File;
import java.io.IOException;

/**
 * File cache abstractions, built on top of the Android Context.
 * These caches manage files under a common & recreatable directory.
 */
public interface FileCacheWriter extends FileCacheReader {

    /**
     * Reserve a File in the cache, this file will be under the working directory with the given name.
     * <p/>
     * The file is created if it does not exist yet.
     *
     * @param name of file to reserve in cache.
     * @return the newly created file, or null if it already existed in the cache.
     */
    File getFile(String name) throws IOException;
}
