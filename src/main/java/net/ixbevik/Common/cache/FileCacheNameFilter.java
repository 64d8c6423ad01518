/*
 * Filters cache directory listings to names that contain at least one digit, using the reader's
 * shared numbered-name pattern.
 */
package net.ixbevik.Common.cache;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Perform file name filtration on cache
 */
final class FileCacheNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return FileCacheReaderImpl.NUMBERED_NAME_PATTERN.matcher(filename).matches();
    }
}
