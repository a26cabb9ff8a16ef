package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Adds a height and a width to the fields inherited from WmfRectangle. Both are signed 16-bit and
 * stored unchecked, so negative values pass through.
 */
public class WmfRoundRect
    extends WmfRectangle {
    private short height;
    private short width;

    /**
     * Gets  Height A 16-bit signed integer that defines the height of the rectangle.
     *
     * @return The height.
     */
    public short getHeight() {
        return this.height;
    }

    /**
     * Sets  Height A 16-bit signed integer that defines the height of the rectangle.
     *
     * @param value The height.
     */
    public void setHeight(short value) {
        this.height = value;
    }

    /**
     * Gets  Width A 16-bit signed integer that defines the width of the rectangle.
     *
     * @return The width.
     */
    public short getWidth() {
        return this.width;
    }

    /**
     * Sets  Width A 16-bit signed integer that defines the width of the rectangle.
     *
     * @param value The width.
     */
    public void setWidth(short value) {
        this.width = value;
    }
}
