/*
 * Brush2 subtype that holds a start color, an end color and an integer width for a gradient
 * stroke. Both colors are required: the constructor sets them through the setters, which reject
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class GradientPen extends Brush2 {
    private DrawingColor startColor;
    private DrawingColor endColor;
    private int width;

    /**
     * The end color is the second argument and the start color the third, so callers must pass
     * them in that order. Width is stored as given without any checks.
     */
    public GradientPen(int width, DrawingColor endColor, DrawingColor startColor) {
        super(1);

        this.width = width;

        this.setEndColor(endColor);
        this.setStartColor(startColor);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Gets the color of the ending point of the gradient pen.
     */
    public DrawingColor getEndColor() {
        return endColor;
    }

    public void setEndColor(DrawingColor colorValue) {

        // Raises ArgumentNullException naming the argument "value", so endColor is never null
        // after construction.
        if (colorValue == null) {
            throw new ArgumentNullException("value");
        }

        endColor = colorValue;
    }

    /**
     * Gets the color of the starting point of the gradient pen.
     */
    public DrawingColor getStartColor() {
        return this.startColor;
    }

    public void setStartColor(DrawingColor endColor) {
        // Same null check as setEndColor, so startColor is also never null after construction.
        if (endColor == null) {
            throw new ArgumentNullException("value");
        }

        startColor = endColor;
    }

}
