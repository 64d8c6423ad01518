package net.ixbevik.meteowidget.radar;

import android.graphics.Bitmap;

import net.ixbevik.meteowidget.download.ConditionResult;
import net.ixbevik.meteowidget.ui.RadarAnimation;

/**
 * Plain public store to track and pass state of a radar animation frame
 */
public class RadarFrame {
	/**
	 * Frames begin with no timestamp (-1) and no bitmap until a download fills them in.
	 */
	public ConditionResult state = new ConditionResult(true, 0);
	public long timestamp = -1L;
	public Bitmap bitmap = null;
	public RadarAnimation animation = null;
}
