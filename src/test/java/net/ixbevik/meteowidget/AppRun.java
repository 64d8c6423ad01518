package net.ixbevik.meteowidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.ixbevik.Common.UIWidgets.AnimationController;
import net.ixbevik.Common.WidgetIds;
import net.ixbevik.meteowidget.ui.AnimationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app in its host: adds the widget, opens the animation screen,
 * prints what each shows and saves a picture of each under target/.
 * Started by README's start command: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws IOException {
        ShadowLog.stream = System.out;
        final Device device = new Device().serve(Device.SAMPLE_IMAGES);
        try {
            final ShadowAppWidgetManager widgets =
                    shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
            final int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
            device.finishTasks();
            final View widget = widgets.getViewFor(id);
            widget.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 300, 300);
            final ImageView image = (ImageView) widget.findViewById(R.id.widget_image);
            System.out.println("== Widget: text '" + ((TextView) widget.findViewById(R.id.widget_text)).getText()
                    + "', image " + describe(image));
            save(widget, "widget");

            final Activity animation = Robolectric.buildActivity(AnimationActivity.class).setup().get();
            device.finishTasks();
            final AnimationController controller = (AnimationController) animation.findViewById(R.id.animation_controller);
            System.out.println("== Animation screen: " + (controller.getAnimationDrawable() == null ? "no"
                    : controller.getAnimationDrawable().getNumberOfFrames()) + " frames, labels "
                    + text(controller, WidgetIds.start_label) + " / " + text(controller, WidgetIds.center_label)
                    + " / " + text(controller, WidgetIds.end_label) + ", seek bar max "
                    + ((SeekBar) controller.findViewById(WidgetIds.seek_bar)).getMax() + ", text '"
                    + text(animation.getWindow().getDecorView(), R.id.animation_text) + "'");
            save(animation.getWindow().getDecorView(), "animation");

        } finally {
            device.stop();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String describe(ImageView image) {
        if (image.getDrawable() instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            return bitmap.getWidth() + "x" + bitmap.getHeight() + " px";
        }
        return "none";
    }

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
