/*
 * Tests AnimationController against a three-frame drawable of 500 ms per frame, attached to a
 * plain ImageView. setUp fetches the seek bar and toggle through WidgetIds. The tests cover the
 * inflated layout, play and stop through the toggle, and the replacement of a playing drawable.
 * They also check that only a seek the user makes changes the frame, and that frames shown by the
 * drawable move the seek bar.
 */
package net.ixbevik.Common.UIWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixbevik.Common.WidgetIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationControllerTest {

    private AnimationController controller;
    private FrameAnimationDrawable animation;
    private ImageView image;
    private SeekBar seekBar;
    private ToggleButton toggle;

    @Before
    public void setUp() {
        controller = new AnimationController(RuntimeEnvironment.getApplication());
        image = new ImageView(RuntimeEnvironment.getApplication());
        animation = new FrameAnimationDrawable();
        // Three frames, so the seek bar runs from 0 to 2.
        for (int colour : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            animation.addFrame(new ColorDrawable(colour), 500);
        }
        controller.setImageView(image);
        controller.setAnimationDrawable(animation);
        seekBar = (SeekBar) controller.findViewById(WidgetIds.seek_bar);
        toggle = (ToggleButton) controller.findViewById(WidgetIds.toggle_button);
    }

    @Test
    public void inflatesItsLayoutWithTheFiveViews() {
        assertTrue(controller.findViewById(WidgetIds.start_label) instanceof TextView);
        assertTrue(controller.findViewById(WidgetIds.center_label) instanceof TextView);
        assertTrue(controller.findViewById(WidgetIds.end_label) instanceof TextView);
        // The maximum is the index of the last frame, 3 - 1 = 2.
        assertEquals(2, seekBar.getMax());
        assertFalse(toggle.isChecked());
    }

    @Test
    public void playStartsTheAnimationAndLocksTheSeekBarUntilStop() {
        // Checking the toggle plays the animation in the image and locks the seek bar; unchecking
        // it reverses both.
        toggle.setChecked(true);
        assertTrue(animation.isRunning());
        assertSame(animation, image.getDrawable());
        assertFalse(seekBar.isEnabled());

        toggle.setChecked(false);
        assertFalse(animation.isRunning());
        assertTrue(seekBar.isEnabled());
    }

    @Test
    public void aNewDrawableStopsThePlayingOne() {
        toggle.setChecked(true);
        final FrameAnimationDrawable next = new FrameAnimationDrawable();
        next.addFrame(new ColorDrawable(Color.BLACK), 500);
        // A new drawable set during play must stop the old one and reset the toggle. With a single
        // frame, the maximum becomes 1 - 1 = 0.
        controller.setAnimationDrawable(next);

        assertFalse(animation.isRunning());
        assertFalse(toggle.isChecked());
        assertEquals(0, seekBar.getMax());
    }

    @Test
    public void onlyASeekByTheUserShowsThatFrame() {
        // Takes the listener from Robolectric's shadow so it can be called with either fromUser
        // value.
        final SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onProgressChanged(seekBar, 2, true);
        assertSame(animation.getFrame(2), image.getDrawable());

        // A change with fromUser false is ignored, so the image still shows frame 2.
        listener.onProgressChanged(seekBar, 1, false);
        assertSame(animation.getFrame(2), image.getDrawable());
    }

    @Test
    public void framesShownMoveTheSeekBar() {
        // The frame is changed on the drawable itself, not through the seek bar, and the seek bar
        // must follow it to 2.
        animation.selectDrawable(2);

        assertEquals(2, seekBar.getProgress());
    }
}
