package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Width and opacity are plain ints whose units and range are up to implementations.
 */
public interface PenStyle {
    /**
     * Gets the color of this Pen.
     */
    Color getColor();

    void setColor(Color value);

    /**
     * Gets the line width of this Pen.
     */
    int getWidth();

    void setWidth(int value);

    /**
     * Represents opacity of pen.
     */
    int getOpacity();

    void setOpacity(int value);
}
