/*
 * Maps the toggle button's checked state to playback: checking starts the controller's animation
 * and unchecking stops it, including when unchecked from code.
 */
package net.ixbevik.Common.UIWidgets;

import android.widget.CompoundButton;

class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    final AnimationController controller;

    ToggleListener(AnimationController controller) {
        this.controller = controller;
    }

    public void onCheckedChanged(CompoundButton button, boolean value) {
        if (value) {
            controller.startAnimation();
        } else {
            controller.stopAnimation();
        }
    }
}
