package com.belvovio.editor.internal.c.a.pd.internal.color2;

import java.util.Arrays;

/**
 * Image with width, height and data buffer.
 */
public class Raster2 {
    /**
     * Image width parameter.
     */
    private int width;

    /**
     * Image height parameter.
     */
    private int height;

    /**
     * Buffer data.
     */
    private byte[] data;

    /**
     * Initializes a new instance of the {@code Raster2} class.
     */
    public Raster2() {
    }

    /**
     * Initializes a new instance of the {@code Raster2} class.
     *
     * @param width       Width of image.
     * @param height      Height of the image.
     */
    public Raster2(int width, int height) {
        // data is left null until setData is called.
        this.width = width;
        this.height = height;
    }

    /**
     * Initializes a new instance of the {@code Raster2} class.
     *
     * @param width       Width of the image.
     * @param height      Height of the image.
     * @param data        Buffer data.
     */
    public Raster2(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        // The array is stored as given, so later writes by the caller show through getData.
        this.data = data;
    }

    /**
     * Width of the image.
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Height of the image.
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Buffer data.
     *
     * @return byte[]
     */
    public byte[] getData() {
        // Returns the internal buffer, not a copy.
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Create a copy of the object.
     */
    @Override
    public Object clone() {
        // The clone gets its own copy of the buffer. A null buffer stays null.
        Raster2 clone = new Raster2();
        clone.width = this.width;
        clone.height = this.height;

        if (data != null) {
            clone.data = Arrays.copyOf(data, data.length);
        }

        return clone;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the buffer contents, so equal rasters with separate arrays hash alike.
        result = prime * result + Arrays.hashCode(data);
        result = prime * result + height;
        result = prime * result + width;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        Raster2 other = (Raster2) obj;
        // Compares contents rather than references. Two null buffers count as equal.
        if (!Arrays.equals(data, other.data)) {
            return false;
        }

        if (height != other.height) {
            return false;
        }

        if (width != other.width) {
            return false;
        }

        return true;
    }
}
