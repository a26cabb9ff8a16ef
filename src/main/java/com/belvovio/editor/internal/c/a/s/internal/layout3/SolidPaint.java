package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * <summary>
 * Describes solid paint.
 * </summary>
 */
public class SolidPaint extends Paint2 {
    /// <summary>
    /// Solid color for painting.
    /// </summary>
    private int color;

    /// <summary>
    /// Gets the color.
    /// </summary>
    public final int getColor() {
        // The color is a plain int, stored and returned unchanged with no validation.
        return this.color;
    }

    /// <summary>
    /// Sets the color.
    /// </summary>
    public final void setColor(int value) {
        this.color = value;
    }
}
