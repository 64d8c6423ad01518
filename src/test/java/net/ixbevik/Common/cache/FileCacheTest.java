/*
 * Tests a NamedFileCache of capacity 3 in a new directory for each test. getFile with a string
 * reserves a name, and each test then inspects what the directory keeps. The tests cover single
 * reservation, purging down to the newest three, numeric rather than text order of the ids,
 * failure to read a purged id and the empty cache.
 */
package net.ixbevik.Common.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    private NamedFileCache cache;
    private File directory;

    @Before
    public void setUp() throws IOException {
        cache = new FileCacheFactory().createCache(RuntimeEnvironment.getApplication(), 3);
        // The nanoTime suffix gives each test its own directory, so files from another test do not
        // count toward the three kept.
        directory = cache.openDirectory("cache" + System.nanoTime());
    }

    @Test
    public void aNameIsReservedOnce() throws IOException {
        // Only the first request for a name gets a file; the second gets null.
        assertNotNull(cache.getFile("100"));
        assertNull(cache.getFile("100"));
    }

    @Test
    public void purgeKeepsTheNewestFilesAndTheLatestAreRead() throws IOException {
        // Six names, 100 to 105, in a cache of three leave 103, 104 and 105. getLatestFiles(2)
        // lists the two newest, oldest first.
        for (int id = 100; id < 106; id++) {
            cache.getFile(Integer.toString(id));
        }

        final String[] kept = directory.list();
        Arrays.sort(kept);
        assertArrayEquals(new String[] {"103", "104", "105"}, kept);
        assertArrayEquals(new File[] {new File(directory, "104"), new File(directory, "105")}, cache.getLatestFiles(2));
        assertEquals(105, cache.getLatestId());
        assertEquals(new File(directory, "103"), cache.getFile(103L));
    }

    @Test
    public void idsWithMoreDigitsAreTheNewer() throws IOException {
        // The names 8 to 11 leave 9, 10 and 11, so 8 was dropped as the oldest. In text order "8"
        // and "9" would sort last, so the ids are ordered by number.
        for (int id = 8; id < 12; id++) {
            cache.getFile(Integer.toString(id));
        }

        final String[] kept = directory.list();
        Arrays.sort(kept);
        // The expected array is sorted as strings, which puts "9" after "11".
        assertArrayEquals(new String[] {"10", "11", "9"}, kept);
        assertArrayEquals(new File[] {new File(directory, "10"), new File(directory, "11")}, cache.getLatestFiles(2));
        assertEquals(11, cache.getLatestId());
    }

    @Test(expected = FileNotFoundException.class)
    public void readingAPurgedIdFails() throws IOException {
        for (int id = 100; id < 104; id++) {
            cache.getFile(Integer.toString(id));
        }
        // Reserving 103 made four names in a cache of three, so 100 is gone and reading it must
        // throw FileNotFoundException.
        cache.getFile(100L);
    }

    @Test
    public void anEmptyCacheHasNoLatest() throws IOException {
        // An empty cache reports -1 as its latest id and an empty array of files.
        assertEquals(-1, cache.getLatestId());
        assertEquals(0, cache.getLatestFiles(3).length);
    }
}
