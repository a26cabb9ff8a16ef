/*
 * Holds a stroke's width, colour and dash pattern; the colour and dash array are fixed, while the
 * width can be rescaled after creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxfexport;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;

public class StrokeStyle
{
    private float width;
    public final float getWidth() {
        return width;
    }
    /**
     * Changed in place when an image is built, to scale the width by the current transform.
     */
    public final void setWidth(float value) {
        width = value;
    }

    private final DrawingColor pattern;
    public final DrawingColor getPattern() {
        return pattern;
    }

    private final float[] dashArray;
    public final float[] getDashArray() {
        return dashArray;
    }

    public StrokeStyle(float width, DrawingColor pattern, float[] dashArray) {
        this.width = width;
        this.pattern = pattern;
        this.dashArray = dashArray;
    }
}
