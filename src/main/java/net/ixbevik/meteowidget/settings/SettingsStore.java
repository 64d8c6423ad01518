/*
 * Saves a Settings object to the private SharedPreferences file "meteowidget" and rebuilds one
 * from it. saveSettings writes the service key and period, five flags and the time window, and
 * each group goes through its own editor and commit. loadSettings looks up the stored service key
 * through ServiceRegistry, falling back to "automatic", and reads the other values with defaults:
 * flags false, window 7:00 to 19:00.
 */
package net.ixbevik.meteowidget.settings;

import android.content.Context;
import android.content.SharedPreferences;

import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.radar.ServiceRegistry;
import net.ixbevik.meteowidget.schedule.TimeOfDay;
import net.ixbevik.meteowidget.schedule.TimeWindow;

/**
 * A public store for Settings.
 */
public class SettingsStore {
    private static final TraceLogger log = new TraceLogger("Settings");

    /**
     * Save the current settings to SharedPreferences
     */
    public boolean saveSettings(final Context context, final Settings settings) {
        boolean serviceChanged;

        // This has to run before saveService overwrites "serviceName". When nothing is stored yet,
        // getServiceName returns null and the comparison is false, so serviceChanged is true.
        // settings.service must be non-null.
        serviceChanged = !settings.service.getKey().equals(getServiceName(context, null));
        // The descriptor's own period is passed as the default, and saveService uses it when
        // servicePeriod is 0.
        saveService(context, settings.service.getKey(), settings.service.getPeriod(), settings.servicePeriod);
        setFlag(context, "wifi_only", settings.wifiOnly);
        setFlag(context, "charging_only", settings.chargingOnly);
        setFlag(context, "not_battery_low", settings.notBatteryLow);
        setFlag(context, "when_in_area_only", settings.whenInAreaOnly);
        setFlag(context, "time_window", settings.timeWindowOnly);
        // settings.timeWindow must be non-null, because saveTimeWindow reads its fields directly.
        saveTimeWindow(context, settings.timeWindow);

        return serviceChanged;
    }

    /**
     * Load the settings from the SharedPreferences
     *
     * @param registry the registry used to look up the saved service
     */
    public Settings loadSettings(final Context context, ServiceRegistry registry) {
        Settings settings = new Settings();

        // An unknown stored key falls back to the "automatic" descriptor. The result is null only
        // if the registry has no entry keyed "automatic".
        settings.service = registry.findService(getServiceName(context, "automatic"), "automatic");
        if (settings.service != null) {
            // A stored period overrides the descriptor's period. With the automatic descriptor and
            // nothing stored, the value is 0.
            settings.servicePeriod = getServicePeriod(context, settings.service.getPeriod());
        }
        settings.wifiOnly = getFlag(context, "wifi_only");
        settings.chargingOnly = getFlag(context, "charging_only");
        settings.notBatteryLow = getFlag(context, "not_battery_low");
        settings.whenInAreaOnly = getFlag(context, "when_in_area_only");
        settings.timeWindowOnly = getFlag(context, "time_window");
        settings.timeWindow = getTimeWindow(context);

        return settings;
    }

    public void saveService(final Context context,
                            final String service,
                            final long defaultPeriod,
                            final long servicePeriod) {

        // save the choice of service
        SharedPreferences preferences = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("serviceName", service);

        // and the period
        long period = servicePeriod;
        // For example, a servicePeriod of 0 with a default of 300000 stores 300000, which is
        // logged as "300s".
        if (period == 0) {
            period = defaultPeriod;
        }
        editor.putLong("servicePeriod", period);

        log.info("Selected Service: " + service + ", with period: " + (period / 1000) + "s");

        // commit writes synchronously, and its boolean result is ignored here.
        editor.commit();
    }

    public String getServiceName(final Context context, final String defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);
        return settings.getString("serviceName", defaultValue);
    }

    public long getServicePeriod(final Context context, final long defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);
        return settings.getLong("servicePeriod", defaultValue);
    }

    public boolean hasServicePeriod(final Context context) {
        // -1 is the sentinel for no value, so an explicitly stored -1 also reads as absent.
        return getServicePeriod(context, -1) != -1;
    }

    public boolean getBoolean(final Context context, final String name, final boolean defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);
        return settings.getBoolean(name, defaultValue);
    }

    public boolean getFlag(final Context context, final String name) {
        return getBoolean(context, name, false);
    }

    public void setFlag(Context context, final String name, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Each call opens its own editor and commits, so every flag is a separate synchronous
        // write.
        editor.putBoolean(name, value);
        editor.commit();
    }

    public TimeWindow getTimeWindow(final Context context) {
        final SharedPreferences settings = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);

        // Stored ints go through TimeOfDay's range checks, so an out-of-range stored hour or
        // minute makes this throw InvalidParameterException.
        TimeOfDay start = new TimeOfDay(settings.getInt("startHour", 7), settings.getInt("startMinute", 0));
        TimeOfDay end = new TimeOfDay(settings.getInt("endHour", 19), settings.getInt("endMinute", 0));

        return new TimeWindow(start, end);
    }

    void saveTimeWindow(final Context context, TimeWindow timeWindow) {
        SharedPreferences preferences = context.getSharedPreferences("meteowidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // These keys match the ones getTimeWindow reads. All four values are written in a single
        // commit.
        editor.putInt("startHour", timeWindow.start.hours);
        editor.putInt("startMinute", timeWindow.start.minutes);
        editor.putInt("endHour", timeWindow.end.hours);
        editor.putInt("endMinute", timeWindow.end.minutes);

        editor.commit();
    }
}
