package net.ixbevik.Common.UIWidgets;

import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixbevik.Common.WidgetIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationControllerTest {

    @Test
    public void inflatesItsLayoutWithTheFiveViews() {
        AnimationController controller = new AnimationController(RuntimeEnvironment.getApplication());

        assertTrue(controller.findViewById(WidgetIds.toggle_button) instanceof ToggleButton);
        assertTrue(controller.findViewById(WidgetIds.seek_bar) instanceof SeekBar);
        assertTrue(controller.findViewById(WidgetIds.start_label) instanceof TextView);
        assertTrue(controller.findViewById(WidgetIds.center_label) instanceof TextView);
        assertTrue(controller.findViewById(WidgetIds.end_label) instanceof TextView);
    }
}
