package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;

/**
 * Represents color stop of the gradient.
 */
public class ColorStop implements PenStyle {
    private final com.belvovio.editor.internal.psd.effects.ColorStop stop;

    /**
     * The default stop starts with opacity 50. The public API documents this value as the midpoint
     * percentage, not as a transparency.
     */
    public ColorStop() {
        stop = new com.belvovio.editor.internal.psd.effects.ColorStop();
        stop.setOpacity(50);
    }

    /**
     * Creates new instance of {@link ColorStop}. 
     * 
     * @param color The color.
     * @param width The width.
     * @param opacity The median (midpoint) location controlling the blending function between two stops.
     */
    public ColorStop(Color color, int width, int opacity) {
        // The default constructor runs first so the wrapped stop exists before the setters use it.
        // Width and opacity are range-checked, and an out-of-range value throws
        // ArgumentOutOfRangeException before construction completes.
        this();
        setColor(color);
        setWidth(width);
        setOpacity(opacity);
    }

    /**
     * Creates new instance of {@link ColorStop}.
     * 
     * @param color The color.
     * @param width The width.
     * @param opacity The median (midpoint) location controlling the blending function between two stops.
     */
    public static ColorStop create(Color color, int width, int opacity) {
        // Uses the same order as the three-argument constructor. If a range check fails, the
        // exception propagates and no instance is returned.
        ColorStop v = new ColorStop();
        v.setColor(color);
        v.setWidth(width);
        v.setOpacity(opacity);
        return v;
    }

    /**
     * Keeps the given stop itself rather than a copy, so changes made through this wrapper show up
     * in whatever else holds that stop.
     */
    ColorStop(com.belvovio.editor.internal.psd.effects.ColorStop colorStop) {
        stop = colorStop;
    }

    public static ColorStop wrap(com.belvovio.editor.internal.psd.effects.ColorStop nativeObject) {
        return new ColorStop(nativeObject);
    }

    /**
     * Gets color.
     * 
     * @return The color.
     */
    @Override
    public final Color getColor() {
        return stop.getColor();
    }

    /**
     * Sets color.
     * 
     * @param value The color.
     */
    @Override
    public final void setColor(Color value) {
        // Stores the result of Clone() rather than the caller's instance. A null value throws
        // NullPointerException here.
        stop.setColor(value.Clone());
    }

    /**
     * Gets width.
     * 
     * @return The width of gradient.
     */
    @Override
    public final int getWidth() {
        return stop.getWidth();
    }

    /**
     * Sets width.
     * 
     * @param value The width of gradient. Value should be 0-4096.
     * @exception ArgumentOutOfRangeException The width should be in range 0-4096.
     */
    @Override
    public final void setWidth(int value) {
        // Both ends are inclusive. 4096 is the far end of the gradient and matches LOCATION_RANGE
        // in GradientRenderer.
        if (value < 0 || value > 4096) {
            throw new ArgumentOutOfRangeException("value", "The location value must be in range 0-4096.");
        }

        stop.setWidth(value);
    }

    /**
     * Gets the median point (midpoint) location. 
     * Range between two color stops where the transition between the
     * colors is halfway complete (Midpoint).
     * 
     * @return Midpoint location in percents (0-100).
     */
    @Override
    public final int getOpacity() {
        return stop.getOpacity();
    }

    /**
     * Sets the median point (midpoint) location controlling the blending function between two stops.
     * 
     * @param value Midpoint location in percents (0-100).
     * @exception ArgumentOutOfRangeException Value should be in range 0-100.
     */
    @Override
    public final void setOpacity(int value) {
        // Both ends are inclusive, 0 to 100.
        if (value < 0 || value > 100) {
            throw new ArgumentOutOfRangeException("value", "The median point location value must be in range 0-100.");
        }

        stop.setOpacity(value);
    }
}
