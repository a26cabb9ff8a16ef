/*
 * Converts rows of inverted CMYK pixels into three-byte RGB, in red, green, blue order, through
 * CmykConverter.cmykToRgb.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

public class RgbConverter extends PixelRowConverter {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < height; row++) {
            // Each row's start is computed from sourceLineSize and dstStride, so padded rows are
            // handled in either buffer; within a row, pixels are read four bytes apart.
            int srcRow = (this.sourceLineSize * row) + srcOffset;
            int dstIndex = (row * dstStride) + dstOffset;
            int srcIndex = srcRow;
            for (int x = 0; x < width; x++) {
                cmyk[0] = 255 - (src[srcIndex++] & 255);
                cmyk[1] = 255 - (src[srcIndex++] & 255);
                cmyk[2] = 255 - (src[srcIndex++] & 255);
                cmyk[3] = 255 - (src[srcIndex++] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                dst[dstIndex++] = (byte) rgb[0];
                dst[dstIndex++] = (byte) rgb[1];
                dst[dstIndex++] = (byte) rgb[2];
            }
        }
    }
}
