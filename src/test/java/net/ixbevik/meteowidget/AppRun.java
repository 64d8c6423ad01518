/*
 * Runs the whole app inside Robolectric as one test. It adds the widget, then opens the animation
 * screen and then the settings screen. For each it prints what is shown and saves a PNG picture of
 * it under target/. The device helper is started first and stopped in finally, so it is stopped
 * even when a step throws.
 */
package net.ixbevik.meteowidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.ixbevik.Common.UIWidgets.AnimationController;
import net.ixbevik.Common.WidgetIds;
import net.ixbevik.meteowidget.ui.AnimationActivity;
import net.ixbevik.meteowidget.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app in its host: adds the widget, opens the animation screen and the settings screen,
 * prints what each shows and saves a picture of each under target/.
 * Started by README's start command: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws IOException {
        // Sends Robolectric's log to standard output, so the TraceLogger lines appear with the
        // printed results.
        ShadowLog.stream = System.out;
        final Device device = new Device().serve(Device.SAMPLE_IMAGES);
        try {
            final ShadowAppWidgetManager widgets =
                    shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
            // Creating the widget runs WidgetProvider.onUpdate for the new id. finishTasks is
            // called between starting each screen and reading it.
            final int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
            device.finishTasks();
            final View widget = widgets.getViewFor(id);
            // The widget's view is not laid out on its own here. Measuring and laying it out at
            // 300 x 300 gives it the size save draws into, since a bitmap of width 0 cannot be
            // created.
            widget.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 300, 300);
            final ImageView image = (ImageView) widget.findViewById(R.id.widget_image);
            System.out.println("== Widget: text '" + ((TextView) widget.findViewById(R.id.widget_text)).getText()
                    + "', image " + describe(image));
            save(widget, "widget");

            // setup drives the activity through create, start and resume, so onCreate starts the
            // animation update.
            final Activity animation = Robolectric.buildActivity(AnimationActivity.class).setup().get();
            device.finishTasks();
            final AnimationController controller = (AnimationController) animation.findViewById(R.id.animation_controller);
            // Prints "no" when the controller holds no drawable, otherwise the frame count.
            System.out.println("== Animation screen: " + (controller.getAnimationDrawable() == null ? "no"
                    : controller.getAnimationDrawable().getNumberOfFrames()) + " frames, labels "
                    + text(controller, WidgetIds.start_label) + " / " + text(controller, WidgetIds.center_label)
                    + " / " + text(controller, WidgetIds.end_label) + ", seek bar max "
                    + ((SeekBar) controller.findViewById(WidgetIds.seek_bar)).getMax() + ", text '"
                    + text(animation.getWindow().getDecorView(), R.id.animation_text) + "'");
            save(animation.getWindow().getDecorView(), "animation");

            // The settings screen loads its values in onCreate, so no tasks are waited on before
            // reading it.
            final Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            final StringBuilder shown = new StringBuilder("== Settings screen: service ")
                    .append(((Spinner) settings.findViewById(R.id.service)).getSelectedItem()).append(", period ")
                    .append(((Spinner) settings.findViewById(R.id.period)).getSelectedItem());
            // Each check box is printed with its label and [x] or [ ].
            for (int check : new int[] {R.id.wifi_only, R.id.charging_only, R.id.not_battery_low,
                    R.id.when_in_area_only, R.id.time_window}) {
                final CheckBox box = (CheckBox) settings.findViewById(check);
                shown.append(", ").append(box.getText()).append(box.isChecked() ? " [x]" : " [ ]");
            }
            final TimePicker start = (TimePicker) settings.findViewById(R.id.start_time);
            final TimePicker end = (TimePicker) settings.findViewById(R.id.end_time);
            // Minutes are printed without padding, so 7:05 appears as 7:5.
            System.out.println(shown.append(", window ").append(start.getCurrentHour()).append(':')
                    .append(start.getCurrentMinute()).append(" - ").append(end.getCurrentHour()).append(':')
                    .append(end.getCurrentMinute()));
            save(settings.getWindow().getDecorView(), "settings");
        } finally {
            device.stop();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Gives the bitmap's size, or "none" when the drawable is not a BitmapDrawable, which includes
     * a null drawable.
     */
    private static String describe(ImageView image) {
        if (image.getDrawable() instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            return bitmap.getWidth() + "x" + bitmap.getHeight() + " px";
        }
        return "none";
    }

    /**
     * Draws the view at its laid-out size into a bitmap and writes it as PNG. The path is target/
     * under the working directory, and FileOutputStream throws if that folder does not exist.
     */
    private static void save(View view, String name) throws IOException {
        final Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        final File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
