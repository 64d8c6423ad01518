package net.ixbevik.meteowidget.settings;

import net.ixbevik.meteowidget.radar.ServiceDescriptor;
import net.ixbevik.meteowidget.schedule.TimeWindow;

/**
 * A settings holder
 */
public class Settings {

    // service and period
    public ServiceDescriptor service;
    /**
     * A value of 0 stands for the service's default period; see saveService.
     */
    public long servicePeriod;

    // when to update?
    public boolean wifiOnly;
    public boolean chargingOnly;
    public boolean notBatteryLow;
    public boolean whenInAreaOnly;

    // time window to allow updates in
    public boolean timeWindowOnly;
    /**
     * Only applies when timeWindowOnly is set, but loadSettings always fills it in.
     */
    public TimeWindow timeWindow;
}
