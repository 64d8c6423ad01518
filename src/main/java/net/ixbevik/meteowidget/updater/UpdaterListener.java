/*
 * UpdaterTask callbacks: onStart before work, onResult with the frame.
 */
package net.ixbevik.meteowidget.updater;

import net.ixbevik.meteowidget.radar.RadarFrame;

public interface UpdaterListener {

    void onStart();
    void onResult(RadarFrame result);
}
