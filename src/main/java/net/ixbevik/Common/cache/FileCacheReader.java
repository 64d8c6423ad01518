package net.ixbevik.Common.cache;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File cache abstractions, built on top of the Android Context.
 * These caches manage files under a common & recreatable directory.
 */
public interface FileCacheReader {

    /**
     * Read the file from the cache.
     *
     * @param id numeric name of file to read from the cache.
     * @return the requested file.
     */
    File getFile(long id) throws FileNotFoundException;

    /**
     * Return content at the front of the cache (i.e. fetch most recent 'capacity' files).
     *
     * @param capacity number of files to return.
     * @return list of files (maybe empty array), up to capacity length.
     * @throws java.io.FileNotFoundException in case an internal IO exception occurs aggregating files.
     */
    File[] getLatestFiles(int capacity) throws FileNotFoundException;

    /**
     * Return the numeric id of the file at the front of the cache (i.e. the most recent).
     * <p/>
     * -1 will be returned if the cache is empty.
     *
     * @return number of most recent file in cache.
     */
    long getLatestId();

}
