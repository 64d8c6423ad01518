/*
 * Writes small single-colour PNGs to a temporary folder and loads them back through BitmapLoader.
 * Two tests check that loadBitmap scales by the screen density set in their qualifiers. A third
 * checks that loadAnimation adds one frame per file, in file order, with the given duration.
 */
package net.ixbevik.Common.bitmap;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics are needed so that compress and getPixel work on real pixel data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    /**
     * Each file is 20 x 12 pixels of one colour. The PNG quality of 100 changes nothing, because
     * PNG is lossless.
     */
    private File image(String name, int colour) throws IOException {
        final Bitmap bitmap = Bitmap.createBitmap(20, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        final File file = folder.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void loadBitmapScalesUpByTheDensity() throws IOException {
        final Bitmap bitmap = new BitmapLoader().loadBitmap(resources, image("1", Color.RED));

        assertEquals(30, bitmap.getWidth());
        assertEquals(18, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(15, 9));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void loadBitmapScalesDownByTheDensity() throws IOException {
        final Bitmap bitmap = new BitmapLoader().loadBitmap(resources, image("1", Color.RED));

        assertEquals(15, bitmap.getWidth());
        assertEquals(9, bitmap.getHeight());
    }

    @Test
    public void loadAnimationAddsOneFramePerFile() throws IOException {
        final AnimationDrawable animation = new AnimationDrawable();
        new BitmapLoader().loadAnimation(animation, resources,
                new File[] {image("1", Color.RED), image("2", Color.GREEN), image("3", Color.BLUE)}, 500);

        assertEquals(3, animation.getNumberOfFrames());
        // Frame 2 has the 500 ms given, and its blue pixel shows that the frames keep the order of
        // the files.
        assertEquals(500, animation.getDuration(2));
        assertEquals(Color.BLUE, ((BitmapDrawable) animation.getFrame(2)).getBitmap().getPixel(0, 0));
    }
}
