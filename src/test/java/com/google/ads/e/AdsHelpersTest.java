/*
 * Runs two checks under Robolectric. The first feeds strings to l.a, expects the given byte arrays
 * and expects malformed input to throw. The second calls p.b and p.a with fixed display metrics,
 * once with bit 0x2000 of the application's flags cleared and once with it set.
 */
package com.google.ads.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsHelpersTest {

    @Test
    public void base64IsDecodedAndBadInputRejected() {
        assertArrayEquals("hello".getBytes(StandardCharsets.US_ASCII), l.a("aGVsbG8="));
        assertArrayEquals("hello!".getBytes(StandardCharsets.US_ASCII), l.a("aGVsbG8h"));
        // A five-character input must throw IllegalArgumentException, and the next line fails the
        // test if it does not.
        try {
            l.a("abcde");
            throw new AssertionError("bad base-64 must be rejected");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pixelsAreConvertedOnlyWithTheDensityFlag() {
        final Context context = RuntimeEnvironment.getApplication();
        final DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 2f;
        metrics.widthPixels = 200;
        metrics.heightPixels = 100;

        // With the bit cleared, the test expects back the metrics' own widthPixels 200 and
        // heightPixels 100.
        context.getApplicationInfo().flags &= ~0x2000;
        assertEquals(200, p.b(context, metrics));
        assertEquals(100, p.a(context, metrics));

        // With the bit set, the expected values are divided by the density of 2: 200 / 2 = 100 and
        // 100 / 2 = 50.
        context.getApplicationInfo().flags |= 0x2000;
        assertEquals(100, p.b(context, metrics));
        assertEquals(50, p.a(context, metrics));
    }
}
