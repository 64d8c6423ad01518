package net.ixbevik.meteowidget.ui;

import net.ixbevik.Common.UIWidgets.FrameAnimationDrawable;

/**
 * The animation of the latest radar images, holding the times of its first and last frame.
 */
public class RadarAnimation extends FrameAnimationDrawable {

    private final long startTime;
    private final long endTime;

    /**
     * Times are in milliseconds, as AnimationActivity passes them to Date; nothing checks that the
     * start comes first.
     */
    public RadarAnimation(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
