package net.ixbevik.Common.cache;

import android.content.Context;

import java.io.FileNotFoundException;

/**
 * File cache which places content in a working directory, which can be changed via openDirectory().
 * Space capacity is controlled by a purge mechanism. When the capacity is exceeded the oldest files are
 * deleted.
 */
public class NamedPurgingFileCache extends PurgingFileCacheWriter implements NamedFileCache {

    /**
     * Package-private so instances are obtained through FileCacheFactory.
     */
    NamedPurgingFileCache(Context context, int capacity) throws FileNotFoundException {
        super(context, capacity);
    }
}
