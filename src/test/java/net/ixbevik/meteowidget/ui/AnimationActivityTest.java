package net.ixbevik.meteowidget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import net.ixbevik.Common.UIWidgets.AnimationController;
import net.ixbevik.Common.WidgetIds;
import net.ixbevik.meteowidget.Device;
import net.ixbevik.meteowidget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationActivityTest {

    private Device device;

    @Before
    public void setUp() throws IOException {
        device = new Device().serve(Device.SAMPLE_IMAGES);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void playRunsTheFramesAndTheSeekBarFollows() {
        final AnimationActivity activity = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        // setup brings the activity to its resumed state, but the tasks it starts wait on the
        // paused executor until this call.
        device.finishTasks();
        final AnimationController controller = (AnimationController) activity.findViewById(R.id.animation_controller);
        final SeekBar seekBar = (SeekBar) controller.findViewById(WidgetIds.seek_bar);
        final RadarAnimation animation = (RadarAnimation) controller.getAnimationDrawable();

        // There are four frames from 04:00 to 04:15 UTC. 1360814400000 and 1360815300000 are
        // 900000 ms apart, which is three five-minute steps.
        assertEquals(4, animation.getNumberOfFrames());
        // The labels use the device's own time format, so the expected strings are built the same
        // way.
        final DateFormat format = android.text.format.DateFormat.getTimeFormat(activity);
        assertEquals(format.format(new Date(1360814400000L)),
                ((TextView) controller.findViewById(WidgetIds.start_label)).getText().toString());
        assertEquals(format.format(new Date(1360815300000L)),
                ((TextView) controller.findViewById(WidgetIds.end_label)).getText().toString());

        controller.findViewById(WidgetIds.toggle_button).performClick();
        // While playback runs, the seek bar is disabled and only follows the frames.
        assertFalse(seekBar.isEnabled());
        for (int frame = 1; frame < 4; frame++) {
            // Each 500 ms of looper time moves playback on by one frame, and the seek bar's
            // progress tracks the frame index.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertEquals(frame, seekBar.getProgress());
        }
    }
}
