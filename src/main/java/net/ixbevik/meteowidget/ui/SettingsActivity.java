/*
 * Edits the stored Settings. onCreate loads them, fills the service spinner in the registry's
 * order, builds the period spinner through showPeriods and sets the check boxes and time pickers.
 * Pressing save reads all the widgets back into a new Settings, stores it and closes the screen.
 * The periods field is shared by showPeriods, the service listener and save. A spinner position is
 * used directly as an index into the registry's list or into periods, so each list must be the one
 * its adapter was built from.
 */
package net.ixbevik.meteowidget.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.radar.ServiceDescriptor;
import net.ixbevik.meteowidget.radar.ServiceRegistry;
import net.ixbevik.meteowidget.schedule.TimeOfDay;
import net.ixbevik.meteowidget.schedule.TimeWindow;
import net.ixbevik.meteowidget.settings.ServicePeriod;
import net.ixbevik.meteowidget.settings.Settings;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Lets the user choose the service, its update period and the download conditions.
 */
public class SettingsActivity extends Activity {

    private final SettingsStore store = new SettingsStore();
    private final ServiceRegistry registry = new ServiceRegistry();

    private Spinner service;
    private Spinner period;
    private CheckBox wifiOnly, chargingOnly, notBatteryLow, whenInAreaOnly, timeWindowOnly;
    private TimePicker start, end;
    /**
     * Backs the period spinner and is rebuilt on every showPeriods call, so it must be replaced
     * together with the spinner's adapter.
     */
    private List<ServicePeriod> periods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        service = findViewById(R.id.service);
        period = findViewById(R.id.period);
        wifiOnly = findViewById(R.id.wifi_only);
        chargingOnly = findViewById(R.id.charging_only);
        notBatteryLow = findViewById(R.id.not_battery_low);
        whenInAreaOnly = findViewById(R.id.when_in_area_only);
        timeWindowOnly = findViewById(R.id.time_window);
        start = findViewById(R.id.start_time);
        end = findViewById(R.id.end_time);
        start.setIs24HourView(true);
        end.setIs24HourView(true);

        final Settings settings = store.loadSettings(this, registry);
        final List<ServiceDescriptor> services = registry.getServices();
        final List<String> names = new ArrayList<String>();
        for (ServiceDescriptor descriptor : services) {
            names.add(descriptor.getName(this));
        }
        service.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
        // Selects the stored service by its position in the same list the adapter was built from.
        service.setSelection(ServiceRegistry.indexOfService(services, settings.service, 0));
        // Runs before the listener is set, because the listener reads periods and the spinner's
        // current selection.
        showPeriods(settings.service, settings.servicePeriod);
        // On a change of service the period list is rebuilt with the new service's label, and the
        // chosen value is carried over. A 0 stays on the service's own period, and 900000 finds
        // the 15-minute entry again, if the list has one.
        service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first period is the service's own, named by its label
                showPeriods(selectedService(), periods.get(period.getSelectedItemPosition()).getPeriod());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        wifiOnly.setChecked(settings.wifiOnly);
        chargingOnly.setChecked(settings.chargingOnly);
        notBatteryLow.setChecked(settings.notBatteryLow);
        whenInAreaOnly.setChecked(settings.whenInAreaOnly);
        timeWindowOnly.setChecked(settings.timeWindowOnly);
        start.setCurrentHour(settings.timeWindow.start.hours);
        start.setCurrentMinute(settings.timeWindow.start.minutes);
        end.setCurrentHour(settings.timeWindow.end.hours);
        end.setCurrentMinute(settings.timeWindow.end.minutes);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Relies on getServices listing the services in the order the adapter was filled.
     */
    private ServiceDescriptor selectedService() {
        return registry.getServices().get(service.getSelectedItemPosition());
    }

    /**
     * The service's own period (0), shown with its label, then the fixed periods in minutes.
     */
    private void showPeriods(final ServiceDescriptor descriptor, final long selected) {
        periods = new ArrayList<ServicePeriod>();
        // Entry 0 holds period 0, which WidgetProvider reads as the service's own period.
        periods.add(new ServicePeriod(descriptor.getLabel(), 0));
        for (int minutes : getResources().getIntArray(R.array.period_minutes)) {
            // For example, 15 becomes the entry "15 (min)" with 15 * 60 * 1000 = 900000 ms. The
            // long literal makes the last multiplication long.
            periods.add(new ServicePeriod(minutes + " (min)", minutes * 60 * 1000L));
        }
        period.setAdapter(new ArrayAdapter<ServicePeriod>(this, android.R.layout.simple_spinner_item, periods));
        // Selects the entry that holds the given period.
        period.setSelection(ServicePeriod.indexOfPeriod(periods, selected, 0));
    }

    private void save() {
        final Settings settings = new Settings();
        settings.service = selectedService();
        // Stores milliseconds, with 0 for the service's own period.
        settings.servicePeriod = periods.get(period.getSelectedItemPosition()).getPeriod();
        settings.wifiOnly = wifiOnly.isChecked();
        settings.chargingOnly = chargingOnly.isChecked();
        settings.notBatteryLow = notBatteryLow.isChecked();
        settings.whenInAreaOnly = whenInAreaOnly.isChecked();
        settings.timeWindowOnly = timeWindowOnly.isChecked();
        // Each end of the window is built from a picker's hour and minute. The pickers were set to
        // 24-hour view above.
        settings.timeWindow = new TimeWindow(new TimeOfDay(start.getCurrentHour(), start.getCurrentMinute()),
                new TimeOfDay(end.getCurrentHour(), end.getCurrentMinute()));
        store.saveSettings(this, settings);
        // Closes the screen only after saving. Leaving by other means stores nothing.
        finish();
    }
}
