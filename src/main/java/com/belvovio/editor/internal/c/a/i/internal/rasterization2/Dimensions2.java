package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

/**
 * Represents dimensions.
 */
public class Dimensions2 {
    /**
     * Starts at 2 by 2. The setters accept any int, zero and negatives included, without a check.
     */
    private int width = 2;
    private int height = 2;

    /**
     * Gets the width.
     *
     * @return the width
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value the width
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Gets the height.
     *
     * @return the height
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param value the height
     */
    public final void setHeight(int value) {
        height = value;
    }
}
