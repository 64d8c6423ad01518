package net.ixbevik.Common.cache;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File cache which places content in a single working directory.
 */
public class PurgingFileCacheWriter extends FileCacheReaderImpl implements FileCacheWriter {
    /** The cache capacity. Immutable. */
    private final int capacity;

    /**
     * File cache which places content in a single working directory.
     * <p/>
     * Space capacity is controlled by a purge mechanism. When the capacity is exceeded the oldest files are
     * deleted.
     *
     * @param capacity the maximum number of files to store in this cache, prior to purging.
     */
    PurgingFileCacheWriter(final Context context, final int capacity) throws FileNotFoundException {
        super(context);
        // A capacity of 0 or less would delete every file, including the one just created.
        if (capacity < 1) {
            throw new IllegalArgumentException("Cannot create a cache that keeps less than 1 file");
        }
        this.capacity = capacity;
    }

    /** {@inheritDoc} */
    @Override
    public File getFile(String name) throws IOException {
        // A null return means the file was already present, which callers use to skip work such as
        // downloading.
        File result = new File(workingDirectory, name);
        if (!result.exists()) {
            readerLog.info("File " + result.getName() + " not found in cache, adding to " + workingDirectory);
            result.createNewFile();
            readerLog.info("File " + result.getName() + " created in " + workingDirectory);
            // Purge runs after creation so the new file is counted and the oldest ones beyond
            // capacity are removed.
            purge();
        } else {
            readerLog.info("File " + result.getName() + " found in cache.");
            result = null;
        }
        return result;
    }

    /**
     * Purge the cache, retaining only the 'capacity' most recent entries.
     */
    void purge() {
        readerLog.enter("Purging all but " + this.capacity + " most recent files from the cache");
        // listFiles may return null if the directory is missing, which would throw here.
        final File[] files = workingDirectory.listFiles(fileFilter);
        if (files.length > this.capacity) {
            // As in the reader, the oldest are the smallest ids.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return ID_ORDER.compare(a.getName(), b.getName());
                }
            });
            // Deletes the first length minus capacity entries; 7 files with capacity 5 deletes
            // indexes 0 and 1.
            for (int i = 0; i < (files.length - this.capacity); i++) {
                //noinspection ResultOfMethodCallIgnored
                files[i].delete();
                readerLog.info("Purge: Deleted file " + files[i].getName());
            }
        } else {
            readerLog.info("Purge: Only found " + files.length + " files in cache, none deleted.");
        }
        readerLog.exit();
    }
}
