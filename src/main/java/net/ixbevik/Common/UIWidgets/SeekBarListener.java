/*
 * Forwards seek bar moves made by the user to AnimationController.setFrame, ignoring progress set
 * in code such as by onFrame; touch start and stop do nothing.
 */
package net.ixbevik.Common.UIWidgets;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final AnimationController controller;

    SeekBarListener(AnimationController controller) {
        this.controller = controller;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            controller.setFrame(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {}

    public void onStopTrackingTouch(SeekBar seekBar) {}
}
