package net.ixbevik.meteowidget;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import radarhost.RadarHost;

/**
 * The host's part of a run: the radar stand-in behind the JVM's proxy setting, the device state
 * that a real device has (Wi-Fi, a battery, a last location inside the radar's area), and the
 * update tasks run to their end.
 */
public final class Device {

    /**
     * Relative to the working directory, so the tests find the images only when run from the
     * project root.
     */
    public static final File SAMPLE_IMAGES = new File("stubs/radarhost/images");

    private final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService tasks = new PausedExecutorService();
    private RadarHost host;

    public Device() {
        // The app's AsyncTasks go to this paused executor and run only when finishTasks is called.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        connect(ConnectivityManager.TYPE_WIFI, "WIFI");
        battery(80, BatteryManager.BATTERY_PLUGGED_AC);
        // ContentDownloaderTest relies on these defaults meeting every download condition.
        locate(41.39, 2.17);
    }

    /** Starts the radar stand-in over the images and points the proxy setting at it. */
    public Device serve(File images) throws IOException {
        host = new RadarHost(images);
        host.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(host.getPort()));
        return this;
    }

    public void connect(int type, String typeName) {
        // Subtype 0, reported as available and connected.
        final NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED);
        // A real device names the network's type; Robolectric's NetworkInfo leaves it null
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    public void battery(int percent, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    public void locate(double latitude, double longitude) {
        // Granted along with the location so the app is allowed to read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location);
    }

    /** Runs the update tasks in the background and then their results on the main thread. */
    public void finishTasks() {
        // A result handled on the main thread may queue a further task, so this repeats until none
        // is left.
        do {
            tasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.hasQueuedTasks());
    }

    public void stop() {
        // Cleared so a later test doesn't send its requests to a host that has stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (host != null) {
            host.stop();
        }
    }
}
