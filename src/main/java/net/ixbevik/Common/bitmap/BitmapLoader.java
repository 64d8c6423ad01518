package net.ixbevik.Common.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.ixbevik.Common.log.TraceLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This utility creates Bitmaps, Drawables and AnimationDrawables
 * 
 */
public class BitmapLoader {
	/**
	 * One logger per loader instance, all sharing the "ImageFactory" tag.
	 */
	private final TraceLogger log = new TraceLogger("ImageFactory");

	/**
	 * Return a Bitmap image generated from the given file
	 * @param r The Resource that the view should use.
	 * @param file to decode into the Bitmap image.
	 * @return The bitmap image or null if the file could not be read
	 */
	public Bitmap loadBitmap(final Resources r, final File file) {
		log.enter("Generating Bitmap from file: " + file.getAbsolutePath());
		Bitmap result = null;
		try {
			final InputStream inputStream = new FileInputStream(file);
			try {
				result = decodeScaled(inputStream, r.getDisplayMetrics().density);
			} finally {
				inputStream.close();
			}
		} catch (IOException ex) {
			log.warn("Problem reading file for bitmap", ex);
		} catch (OutOfMemoryError ex) {
			log.error("While allocating bitmap", ex);
		}
		log.exit();
		return result;
	}

	 /**
     * Adds frames to the given AnimationDrawable, generated from the given files.
     *
     * @param animation instance to manipulate.
     * @param r The Resource that the view should use.
     * @param files images to 'blit' into the animation. The array is order dependent.
     * @param frameDurationMs the length of time in milliseconds that each frame should be shown in the animation
     */
    public void loadAnimation(final AnimationDrawable animation, final Resources r,
			final File[] files, final int frameDurationMs) throws IOException {
    	log.enter();
		// Screen density is read once and reused for every frame.
		final float density = r.getDisplayMetrics().density;
		for (final File file : files) {
			final InputStream inputStream = new FileInputStream(file);
			try {
				// If decodeScaled returns null the frame is a drawable with no bitmap.
				final Drawable frame = new BitmapDrawable(r, decodeScaled(inputStream, density));
				animation.addFrame(frame, frameDurationMs);
			} finally {
				inputStream.close();
			}
		}
    	// Animation loops continuously rather than stopping on the last frame.
    	animation.setOneShot(false);
    	log.exit();
    }

    /* Package */ Bitmap decodeScaled(final InputStream stream, final float density) {
      // decodeStream returns null when the data is not a decodable image; null is then returned.
      final Bitmap decoded = BitmapFactory.decodeStream(stream);
      Bitmap result = null;
      if (decoded != null) {
      	final int width = decoded.getWidth();
      	final int height = decoded.getHeight();
      	final int newWidth, newHeight;
      	// Both branches scale by the density: at 1.5 a 100 px width becomes 100 + 100 × 0.5 = 150;
      	// at 0.75 it becomes 75.
      	if (density <= 1) {
      		newWidth = (int)(width * density);
    		newHeight = (int)(height * density);
      	} else {
      		newWidth = (int)(width + width * (density - 1.0));
      		newHeight = (int)(height + height * (density - 1.0));
      	}
      	result = Bitmap.createScaledBitmap(decoded, newWidth, newHeight, true);
      }
      return result;
    }
}
