package net.ixbevik.meteowidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import net.ixbevik.meteowidget.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetProviderTest {

    /** The colour of the newest sample image, 201302140415.png */
    private static final int LATEST_COLOUR = 0xFFFBC02D;

    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws IOException {
        device = new Device().serve(Device.SAMPLE_IMAGES);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        // Clears the proxy properties and stops the host, so no later test sends requests to a
        // closed port.
        device.stop();
    }

    private int imageColour(View widget) {
        final ImageView image = (ImageView) widget.findViewById(R.id.widget_image);
        // Comparing pixel 0,0 against LATEST_COLOUR tells which sample image the widget shows.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private String text(View widget) {
        return ((TextView) widget.findViewById(R.id.widget_text)).getText().toString();
    }

    @Test
    public void showsTheLatestImageFromTheService() {
        final int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        device.finishTasks();

        assertEquals(LATEST_COLOUR, imageColour(widgets.getViewFor(id)));
        // An empty text line means no condition stopped the update.
        assertEquals("", text(widgets.getViewFor(id)));
    }

    @Test
    public void onAMobileNetworkWithWifiOnlyTheNextUpdateShowsWhyAndTheCachedImage() throws Exception {
        final int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        device.finishTasks();
        // With Wi-Fi only set and a mobile network active, the next update fails its Wi-Fi check
        // and must keep the cached image.
        new SettingsStore().setFlag(app, "wifi_only", true);
        device.connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");

        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        final ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // 360000 ms is a repeat every six minutes.
        assertEquals(360000L, next.getIntervalMs());
        // Sending the alarm's PendingIntent starts the update as if the alarm had gone off;
        // finishTasks then runs it to its end.
        next.operation.send();
        device.finishTasks();

        assertEquals(app.getString(R.string.not_wifi_connection), text(widgets.getViewFor(id)));
        assertEquals(LATEST_COLOUR, imageColour(widgets.getViewFor(id)));
    }
}
