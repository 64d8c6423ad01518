/*
 * Callback receiving the index of each frame an animation selects.
 */
package net.ixbevik.Common.UIWidgets;

public interface FrameListener {
    public void onFrame(int which);
}
