package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

/**
 * Byte raster of the page renderer: interleaved pixels whose red, green and blue bytes sit at
 * fixed offsets inside each pixel, one pixel getStride() bytes after the other.
 */
public interface RasterSource {
    /**
     * The pixel bytes, row after row.
     */
    byte[] getPixels();

    int getRedOffset();

    int getGreenOffset();

    int getBlueOffset();

    /**
     * Bytes from one pixel to the next.
     */
    int getStride();

    /**
     * Copies the pixels of the width x height area at column x and row y (rows counted from the top
     * of the image) into argb as opaque
     * 0xAARRGGBB values; the pixel of area row r and column c goes to argb[offset + r * stride + c].
     * Area pixels outside the raster are left as they are.
     */
    void readRegion(int x, int y, int width, int height, int[] argb, int offset, int stride);
}
