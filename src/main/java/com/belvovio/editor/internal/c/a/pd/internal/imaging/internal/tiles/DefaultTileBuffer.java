/*
 * Keeps the mask array, width and height as three separate fields, starting at null and zero, so a
 * caller that sets one must keep the others matching.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles;

/**
 * Holds the mask bits and their size as given.
 */
public class DefaultTileBuffer implements TileBuffer {
    private byte[] data;
    private int width;
    private int height;

    @Override
    public byte[] getData() {
        return this.data;
    }

    @Override
    public void setData(byte[] value) {
        // Stored by reference, not copied.
        this.data = value;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(int value) {
        this.width = value;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setHeight(int value) {
        this.height = value;
    }
}
