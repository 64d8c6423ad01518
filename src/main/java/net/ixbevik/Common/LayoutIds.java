package net.ixbevik.Common;

/**
 * Stores the resource identifiers for layouts.
 */
public final class LayoutIds {
    /**
     * Layout inflated into each AnimationController.
     */
    public static final int animationcontroller = 2130903064;
}
