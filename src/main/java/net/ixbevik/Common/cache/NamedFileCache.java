package net.ixbevik.Common.cache;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File cache abstractions, built on top of the Android Context.
 * These caches manage files under a common & recreatable directory.
 */
public interface NamedFileCache extends FileCacheWriter {
    /**
     * Open a named directory in the cache.
     * <p/>
     * You can use this to use different named subdirectories.
     *
     * @param name to use.
     * @return file reference of the directory.
     * @throws FileNotFoundException on error creating named directory.
     */
    File openDirectory(String name) throws FileNotFoundException;
}
