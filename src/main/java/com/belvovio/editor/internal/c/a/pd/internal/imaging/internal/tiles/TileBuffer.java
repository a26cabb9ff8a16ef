package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles;

/**
 * A one-bit mask: width by height bits, row after row with no row padding, lowest bit of each byte
 * first (the packing of TextRenderer.rasterize). A set bit marks a pixel of the mask.
 */
public interface TileBuffer {
    byte[] getData();

    void setData(byte[] value);

    int getWidth();

    void setWidth(int value);

    int getHeight();

    void setHeight(int value);
}
