package com.belvovio.editor.internal.c.a.pd.internal.layout19;

/**
 * Stroked vector path info.
 */
public class StrokedPath extends PathData {
    /**
     * The stroke width.
     */
    private float width;

    /**
     * Gets the stroke width.
     *
     * @return The stroke width.
     */
    public final float getWidth() {
        return width;
    }

    /**
     * Sets the stroke width.
     *
     * @param value The stroke width.
     */
    public final void setWidth(float value) {
        // No range check is applied; zero, negative or NaN widths are stored as given.
        width = value;
    }
}
