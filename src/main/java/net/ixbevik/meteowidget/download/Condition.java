package net.ixbevik.meteowidget.download;

import android.content.Context;

import net.ixbevik.meteowidget.radar.BoundingBox;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * To evaluate conditions, we use this functional interface.
 * It allows us to check preconditions required for downloading location radar image specific to those conditions.
 * Strategy pattern for these conditions allows us both flexibility to check
 * and evaluate them independently, yet encapsulate them.
 */
public interface Condition {

    /**
     * Is this condition relevant, given current settings?
     *
     * @param context of Android application.
     * @param settings to check.
     * @return true if we instead need to evaluate this condition.
     */
    boolean isMet(final Context context, final SettingsStore settings);

    /**
     * Given the current settings and box, evaluate if these have been met.
     *
     * @param context of Android application.
     * @param settings to check.
     * @param box to verify location is inside
     * @return the result, telling whether the intended action is allowed.
     */
    ConditionResult check(final Context context, final SettingsStore settings, final BoundingBox box);

}
