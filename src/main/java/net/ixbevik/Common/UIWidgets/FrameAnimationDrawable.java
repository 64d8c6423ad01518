/*
 * Extends AnimationDrawable to report the index of every frame it selects to one registered
 * FrameListener, after the frame change has been made.
 */
package net.ixbevik.Common.UIWidgets;

import android.graphics.drawable.AnimationDrawable;

public class FrameAnimationDrawable extends AnimationDrawable {

    private FrameListener listener;

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean selectDrawable(int idx) {
        boolean result = super.selectDrawable(idx);

        if (null != listener) {
            listener.onFrame(idx);
        }
        return result;
    }
}
