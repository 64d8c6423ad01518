/*
 * Shows the latest radar frames as an animation. onCreate inflates the layout, keeps the
 * controller disabled and starts an animation update. The listener then hands the RadarFrame to
 * show, which attaches the drawable, writes three time labels and shows the reason text. If the
 * updater cannot be built, the text says the service is unavailable and the controller stays
 * disabled.
 */
package net.ixbevik.meteowidget.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import net.ixbevik.Common.UIWidgets.AnimationController;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.RadarUpdater;
import net.ixbevik.meteowidget.radar.RadarFrame;
import net.ixbevik.meteowidget.updater.UpdaterListener;

/**
 * Plays the latest radar images as an animation.
 */
public class AnimationActivity extends Activity {

    private static final TraceLogger log = new TraceLogger("AnimationActivity");

    private ImageView image;
    private AnimationController controller;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation);
        image = findViewById(R.id.animation_image);
        controller = findViewById(R.id.animation_controller);
        text = findViewById(R.id.animation_text);
        // Stays disabled until a result with an animation arrives, so play and seek cannot act
        // before any frames exist.
        controller.setEnabled(false);
        try {
            new RadarUpdater(this).updateAnimation(new UpdaterListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(final RadarFrame result) {
                    show(result);
                }
            });
        } catch (Exception e) {
            log.error("Could not start the animation update", e);
            text.setText(R.string.service_unavailable);
        }
    }

    private void show(final RadarFrame result) {
        final RadarAnimation animation = result.animation;
        controller.setImageView(image);
        // The drawable is passed even when null, so the controller is told when there is nothing
        // to play.
        controller.setAnimationDrawable(animation);
        if (animation != null) {
            image.setImageDrawable(animation);
            final DateFormat format = android.text.format.DateFormat.getTimeFormat(this);
            final long start = animation.getStartTime();
            final long end = animation.getEndTime();
            // The labels are the start, the midpoint and the end. For example, frames from 12:00
            // to 12:50 give a middle label of 12:25. The times are milliseconds since the epoch,
            // as Date expects.
            controller.setLabels(format.format(new Date(start)), format.format(new Date(start + (end - start) / 2)),
                    format.format(new Date(end)));
        }
        controller.setEnabled(animation != null);
        // Blank when the update was allowed, otherwise the state's reason string.
        text.setText(result.state.isAllowed() ? "" : getString(result.state.getReasonResId()));
    }
}
