/*
 * A composite view that inflates its own layout and lets the user play or scrub through the frames
 * of a FrameAnimationDrawable shown in a separate ImageView. Checking the toggle button makes
 * ToggleListener call startAnimation, which disables the seek bar while the drawable runs, and
 * each frame the drawable selects reports back through onFrame to move the seek bar. When stopped,
 * user changes on the seek bar reach setFrame through SeekBarListener and show that single frame.
 * setAnimationDrawable and setImageView must both be called before playback or scrubbing shows
 * anything.
 */
package net.ixbevik.Common.UIWidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixbevik.Common.WidgetIds;
import net.ixbevik.Common.LayoutIds;

public class AnimationController extends RelativeLayout
        implements FrameListener {

    SeekBar seekBar; // Slider to select frames
    private TextView startLabel, centerLabel, endLabel; // Labels for Start, Centre, End
    private ToggleButton toggleButton; // Used as a Play-Stop button
    /**
     * Null until setAnimationDrawable is called; methods that use it check for null first.
     */
    private FrameAnimationDrawable animationDrawable;
    /**
     * Supplied from outside by setImageView rather than found in the inflated layout.
     */
    private ImageView imageView; // The image to display the frames in

    public AnimationController(Context context) {
        super(context);
        initView(context);
    }

    public AnimationController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnimationController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) {
        inflater.inflate(LayoutIds.animationcontroller, this);
        }

        // SeekBar and change listener
        seekBar = findViewById(WidgetIds.seek_bar);
        // The listener forwards only user-driven changes, so progress set by onFrame during
        // playback does not loop back into setFrame.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Labels
        startLabel = findViewById(WidgetIds.start_label);
        centerLabel = findViewById(WidgetIds.center_label);
        endLabel = findViewById(WidgetIds.end_label);

        // Toggle button and its listener
        toggleButton = findViewById(WidgetIds.toggle_button);
        toggleButton.setOnCheckedChangeListener(new ToggleListener(this));
    }

    final void stopAnimation() {
        setSeekBarEnabled(true);

        if (null != animationDrawable) {
            animationDrawable.stop();
        }
    }

    final void startAnimation() {
        if (null != imageView) {
            // Reattaches the whole drawable, because setFrame may have replaced the image with a
            // single frame.
            imageView.setImageDrawable(animationDrawable);
        }

        // The seek bar is disabled during playback so the user cannot scrub while onFrame is
        // moving it.
        setSeekBarEnabled(false);

        if (null != animationDrawable) {
            animationDrawable.start();
        }
    }

    final void setFrame(int position) {
        if (null != animationDrawable && null != imageView) {
            imageView.setImageDrawable(animationDrawable.getFrame(position));
        }
    }

    @TargetApi(16)
    private void setSeekBarEnabled(boolean value) {
        if (null != seekBar) {
            seekBar.setEnabled(value);
            // API Level 16 and above the thumb is also hidden
            if (Build.VERSION.SDK_INT >= 16) {
                if (value) {
                    // mutate() keeps the alpha change from reaching other seek bars that share the
                    // same thumb drawable state; 255 is opaque and 0 hides the thumb.
                    seekBar.getThumb().mutate().setAlpha(255);
                } else {
                    seekBar.getThumb().mutate().setAlpha(0);
                }
            }
        }
    }

    private void setPlayButtonEnabled(boolean value) {
        if (null != toggleButton) {
            toggleButton.setEnabled(value);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            toggleButton.setVisibility(value ? VISIBLE : INVISIBLE);
        }
    }

    private void setStartLabel(String label) {
        if (null != startLabel) {
            startLabel.setText(label);
        }
    }

    private void setCenterLabel(String label) {
        if (null != centerLabel) {
            centerLabel.setText(label);
        }
    }

    private void setEndLabel(String label) {
        if (null != endLabel) {
            endLabel.setText(label);
        }
    }

    private void setToggle(boolean animating) {
        if (null != toggleButton) {
            toggleButton.setChecked(animating);
        }
    }

    private void setNumberOfFrames(int numberOfFrames) {
        if (null != seekBar) {
            // Progress indexes frames from zero, so 10 frames give a maximum of 9.
            seekBar.setMax(numberOfFrames - 1);
        }
    }

    public FrameAnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    /**
     * Resets progress and unchecks the toggle before adopting the new drawable; unchecking fires
     * the listener, which stops the drawable that was playing.
     */
    public void setAnimationDrawable(FrameAnimationDrawable animationDrawable) {
        seekBar.setProgress(0);
        uncheckToggle();
        this.animationDrawable = animationDrawable;

        setNumberOfFrames((null != this.animationDrawable) ? this.animationDrawable.getNumberOfFrames() : 0);

        if (null != this.animationDrawable) {
            // Registers this view so frames chosen during playback move the seek bar through
            // onFrame.
            this.animationDrawable.setListener(this);
        }
    }

    public void uncheckToggle() {
        setToggle(false);
    }

    public void checkToggle() {
        setToggle(true);
    }

    public void setLabels(String startLabel, String centerLabel, String endLabel) {
        setStartLabel(startLabel);
        setCenterLabel(centerLabel);
        setEndLabel(endLabel);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFrame(int which) {
        // Driven by selectDrawable on the drawable for every frame it chooses.
        seekBar.setProgress(which);
    }

    /*
     * This override is used to disable the toggle button, as well as making the seekBar
     * non-functional.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The layout's own enabled state is left unchanged because super.setEnabled is not called.
        setPlayButtonEnabled(enabled);
        setSeekBarEnabled(enabled);
    }
}
