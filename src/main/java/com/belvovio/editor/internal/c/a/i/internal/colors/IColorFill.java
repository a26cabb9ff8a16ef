package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Settings of a solid color fill (fill kind 0).
 */
public interface IColorFill extends IFillBase {
    /**
     * Gets the fill color.
     *
     * @return The color.
     */
    Color getColor();

    /**
     * Sets the fill color.
     *
     * @param value The color.
     */
    void setColor(Color value);
}
