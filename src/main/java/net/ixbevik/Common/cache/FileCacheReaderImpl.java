package net.ixbevik.Common.cache;

import android.content.Context;

import net.ixbevik.Common.log.TraceLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * File cache which reads content from a single working directory.
 */
class FileCacheReaderImpl extends AbstractFileCache implements FileCacheReader {

    /**
     * Separate logger so reader output carries its own tag.
     */
    protected static final TraceLogger readerLog = new TraceLogger("FileCacheReaderImpl");

    static final FilenameFilter fileFilter = new FileCacheNameFilter();

    /**
     * File names are numbered - only names containing a digit are listed.
     */
    final static Pattern NUMBERED_NAME_PATTERN = Pattern.compile(".*[0-9].*");

    /**
     * Orders numbered names by value: a shorter name is the smaller number, and names of one length
     * compare as strings, so "9" comes before "10".
     */
    static final Comparator<String> ID_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return (a.length() != b.length()) ? a.length() - b.length() : a.compareTo(b);
        }
    };

    FileCacheReaderImpl(Context context) throws FileNotFoundException {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    public File getFile(long id) throws FileNotFoundException {
        return getFile(Long.toString(id));
    }

    /** {@inheritDoc} */
    @Override
    public File[] getLatestFiles(int capacity) throws FileNotFoundException {
        File[] results = new File[0];
        // list returns null if the directory is missing or unreadable, handled the same as empty.
        final String[] names = workingDirectory.list(fileFilter);
        if (names != null && names.length > 0) {
            final List<String> filenames = Arrays.asList(names);
            final int fetchLen = Math.min(filenames.size(), capacity);
            Collections.sort(filenames, ID_ORDER);
            // Takes the last fetchLen names, i.e. the newest; with 5 files and capacity 3 this is
            // indexes 2 to 4.
            final List<String> slicedNames = filenames.subList(filenames.size() - fetchLen, filenames.size());
            results = new File[slicedNames.size()];
            int i = 0;
            for (String filename : slicedNames) {
                results[i] = getFile(filename);
                i++;
            }
        }

        return results;
    }

    /** {@inheritDoc} */
    @Override
    public long getLatestId() {
        long result = -1;
        final String[] names = workingDirectory.list(fileFilter);
        if (names != null && names.length > 0) {
            final List<String> filenames = Arrays.asList(names);
            Collections.sort(filenames, ID_ORDER);
            // The filter only requires a digit, so a name like "a1" would make parseLong throw
            // NumberFormatException.
            result = Long.parseLong(filenames.get(filenames.size() - 1));
        }
        return result;
    }

    /**
     * Read the file from the cache.
     *
     * @param name of file to read from the cache
     * @return the requested file.
     * @throws FileNotFoundException if it does not exist.
     */
    private File getFile(String name) throws FileNotFoundException {
        File file = new File(workingDirectory, name);
        if (!file.exists()) {
            throw new FileNotFoundException("File '" + name + "' could not be found in cache");
        }
        readerLog.info("Returning file: " + file);
        return file;
    }

}
