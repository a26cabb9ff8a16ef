package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels;

/**
 * One 8-bit channel of an image (alpha, red, green or blue) as a width x height plane of bytes,
 * stored row by row. Values are raw bytes, so readers mask them with 0xFF.
 */
public class ChannelBuffer {
    private final int width;
    private final int height;
    private final byte[] values;

    public ChannelBuffer(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("width and height must not be negative");
        }

        this.width = width;
        this.height = height;
        this.values = new byte[width * height];
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * The value in column x of row y.
     */
    public byte getValue(int x, int y) {
        return this.values[index(x, y)];
    }

    public void setValue(int x, int y, byte value) {
        this.values[index(x, y)] = value;
    }

    private int index(int x, int y) {
        if (x < 0 || x >= this.width || y < 0 || y >= this.height) {
            throw new IndexOutOfBoundsException("(" + x + ", " + y + ") is outside " + this.width + " x " + this.height);
        }

        return y * this.width + x;
    }
}
