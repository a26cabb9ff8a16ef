package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.psd.effects.OpacityEffect;

/**
 * Represents transparency point of gradient.
 */
public class OpacityStop implements OpacityStopInfo {
    /**
     * Opacity is stored as the wrapped effect's amount.
     */
    private final OpacityEffect stop;

    /**
     * Only the midpoint is set, to 50. Opacity and location keep the OpacityEffect defaults.
     */
    public OpacityStop() {
        stop = new OpacityEffect();
        stop.setMidpoint(50);
    }

    /**
     * Keeps the given effect itself rather than a copy, so changes through either holder are
     * shared.
     */
    OpacityStop(OpacityEffect opacityEffect) {
        stop = opacityEffect;
    }

    public static OpacityStop wrap(OpacityEffect nativeObject) {
        return new OpacityStop(nativeObject);
    }

    /**
     * Creates new instance of {@link OpacityStop}.
     * 
     * @param opacity The opacity.
     * @param location Location.
     * @param midpoint The median (midpoint) location controlling the blending function between two stops.
     */
    public static OpacityStop create(double opacity, int location, int midpoint) {
        // No range checks happen here. The renderer reads opacity as a percentage, multiplies it
        // by 2.55 and clamps it, and reads location on the 0..4096 scale.
        OpacityStop v = new OpacityStop();
        v.setOpacity(opacity);
        v.setLocation(location);
        v.setMidpoint(midpoint);
        return v;
    }

    /**
     * Gets opacity.
     * 
     * @return Opacity.
     */
    @Override
    public final double getOpacity() {
        return stop.getAmount();
    }

    /**
     * Sets opacity.
     * 
     * @param value The opacity in percents (0-100).
     */
    @Override
    public final void setOpacity(double value) {
        stop.setAmount(value);
    }

    /**
     * Gets location. 
     * 
     * @return Location.
     */
    @Override
    public final int getLocation() {
        return stop.getLocation();
    }

    /**
     * Sets location.
     * 
     * @param value Location.
     */
    @Override
    public final void setLocation(int value) {
        stop.setLocation(value);
    }

    /**
     * Gets the median point (midpoint) location. 
     * Range between two color stops where the transition between the
     * colors is halfway complete (Midpoint).
     * 
     * @return Midpoint location in percents (0-100).
     */
    @Override
    public final int getMidpoint() {
        return stop.getMidpoint();
    }

    /**
     * Sets the median point (midpoint) location controlling the blanding function between two stops.
     * 
     * @param value Midpoint location in percents (0-100).
     */
    @Override
    public final void setMidpoint(int value) {
        stop.setMidpoint(value);
    }
}
