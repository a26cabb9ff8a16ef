/*
 * Walks height rows of width pixels and turns each run of four inverted CMYK bytes into three
 * output bytes through CmykConverter.cmykToRgb, writing rgb[2] first and rgb[0] last.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

/**
 * Converts inverted CMYK pixels to BGR.
 */
class BgrConverter extends PixelRowConverter {
    BgrConverter() {
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int srcRow = srcOffset;
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < height; row++) {
            int dstIndex = (row * dstStride) + dstOffset;
            int srcIndex = srcRow;
            // Exactly four source bytes are read per pixel, whatever the source format reports, so
            // pixels must lie four bytes apart within a row.
            for (int x = 0; x < width; x++) {
                cmyk[0] = 255 - (src[srcIndex++] & 255);
                cmyk[1] = 255 - (src[srcIndex++] & 255);
                cmyk[2] = 255 - (src[srcIndex++] & 255);
                cmyk[3] = 255 - (src[srcIndex++] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                dst[dstIndex++] = (byte) rgb[2];
                dst[dstIndex++] = (byte) rgb[1];
                dst[dstIndex++] = (byte) rgb[0];
            }
            // Any row padding beyond width × 4 bytes is skipped here.
            srcRow += this.sourceLineSize;
        }
    }
}
