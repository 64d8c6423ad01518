/*
 * Keeps the home-screen widget current. onUpdate builds a RadarUpdater and starts an image update,
 * and WidgetListener pushes its result into every widget id it was given. When a service was
 * chosen, onUpdate also sets a repeating alarm that sends the update broadcast back to this
 * provider. Any exception, whether from building the updater, starting the task or scheduling, is
 * logged and ends onUpdate without scheduling.
 */
package net.ixbevik.meteowidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.RemoteViews;

import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.radar.RadarFrame;
import net.ixbevik.meteowidget.updater.UpdaterListener;

/**
 * The home-screen widget: shows the latest radar image, or why it could not be downloaded, and
 * updates itself every service period.
 */
public class WidgetProvider extends AppWidgetProvider {

    private static final TraceLogger log = new TraceLogger("WidgetProvider");

    @Override
    public void onUpdate(final Context context, final AppWidgetManager manager, final int[] ids) {
        log.enter();
        try {
            final RadarUpdater updater = new RadarUpdater(context);
            updater.updateImage(new WidgetListener(context, manager, ids));
            // With no service found, no alarm is set here, so the next update comes only from the
            // system's own update broadcasts.
            if (updater.getService() != null) {
                // A stored period of 0 stands for the service's own period
                final long period = updater.getSettings().getServicePeriod(context, 0);
                // Example: a stored 0 with a service period of 600000 ms gives an alarm every 10
                // minutes, while a stored 900000 gives one every 15 minutes whatever the service
                // says.
                scheduleUpdates(context, ids, period != 0 ? period : updater.getService().getDescriptor().getPeriod());
            }
        } catch (Exception e) {
            log.error("Could not update the widget", e);
        }
        log.exit();
    }

    /**
     * Asks for the next updates after the period, replacing any request made before.
     */
    private void scheduleUpdates(final Context context, final int[] ids, final long period) {
        final Intent intent = new Intent(context, WidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call match the same PendingIntent,
        // so the alarm set below replaces the earlier one instead of adding another, and the ids
        // extra is refreshed.
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device. The first update
        // comes one period from now, then one every period.
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + period, period, pending);
        // The period is in milliseconds and integer division drops the rest, so 90500 ms is logged
        // as 90s.
        log.info("Next update in " + (period / 1000) + "s");
    }

    /**
     * Receives the frame from the update task and redraws all the widget ids it was built with, in
     * one call.
     */
    private static class WidgetListener implements UpdaterListener {
        private final Context context;
        private final AppWidgetManager manager;
        private final int[] ids;

        WidgetListener(final Context context, final AppWidgetManager manager, final int[] ids) {
            this.context = context;
            this.manager = manager;
            this.ids = ids;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(final RadarFrame result) {
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            // With no bitmap the image view is not set in these views, so it shows what the layout
            // gives it.
            if (result.bitmap != null) {
                views.setImageViewBitmap(R.id.widget_image, result.bitmap);
            }
            // An empty text when downloading was allowed, otherwise the string the state names as
            // its reason.
            views.setTextViewText(R.id.widget_text,
                    result.state.isAllowed() ? "" : context.getString(result.state.getReasonResId()));
            manager.updateAppWidget(ids, views);
        }
    }
}
