/*
 * Pairs a display name with a period value. toString returns only the name, so anything that shows
 * the object as text shows that name, and indexOfPeriod maps a stored period back to its position
 * in a list.
 */
package net.ixbevik.meteowidget.settings;

import java.util.List;

/**
 * A named service period
 */
public class ServicePeriod {
    private final String name;
    private final long period;

    public ServicePeriod(String name) {
        this.name = name;
        // A period of -1 is the same value SettingsStore.hasServicePeriod treats as absent.
        this.period = -1;
    }

    public ServicePeriod(String name, long period) {
        this.name = name;
        this.period = period;
    }

    public long getPeriod() {
        return period;
    }

    static public int indexOfPeriod(final List<ServicePeriod> periods,
                                    final long p,
                                    int deflt) {
        // Returns the first matching index, and returns deflt when nothing matches or the list is
        // empty.
        for (int i = 0; i < periods.size(); i++) {
            if (periods.get(i).getPeriod() == p) {
                return i;
            }
        }
        return deflt;
    }

    @Override
    public String toString() {
        return name;
    }
}
