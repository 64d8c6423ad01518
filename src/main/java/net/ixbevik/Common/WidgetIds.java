/*
 * Holds integer resource ids that AnimationController passes to findViewById to locate the seek
 * bar, the labels and the toggle button.
 */
package net.ixbevik.Common;

/**
 * Contains the IDs of widgets.
 */
public final class WidgetIds {
    public static final int center_label = 2131165254;
    public static final int end_label = 2131165253;
    public static final int seek_bar = 2131165251;
    public static final int start_label = 2131165252;
    public static final int toggle_button = 2131165250;
}
