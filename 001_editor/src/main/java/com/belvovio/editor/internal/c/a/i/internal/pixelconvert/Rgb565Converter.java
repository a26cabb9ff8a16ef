/*
 * Converts inverted CMYK pixels to RGB with cmykToRgb and stores each pixel as the two-byte value
 * from ColorPacker.pack.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class Rgb565Converter extends PixelRowConverter {
    Rgb565Converter() {
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < height; row++) {
            // Source rows start sourceLineSize apart, so any padding after each row's pixels is
            // skipped.
            int srcRow = (this.sourceLineSize * row) + srcOffset;
            int dstIndex = (row * dstStride) + dstOffset;
            int srcIndex = srcRow;
            for (int x = 0; x < width; x++) {
                cmyk[0] = 255 - (src[srcIndex++] & 255);
                cmyk[1] = 255 - (src[srcIndex++] & 255);
                cmyk[2] = 255 - (src[srcIndex++] & 255);
                cmyk[3] = 255 - (src[srcIndex++] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                int pack = ColorPacker.pack(rgb[0], rgb[1], rgb[2]);
                // The low byte is written first and bits 8 to 15 second, so the value is stored
                // little-endian and any bits above 15 are dropped.
                dst[dstIndex++] = (byte) (pack & 255);
                dst[dstIndex++] = (byte) ((65280 & pack) >> 8);
            }
        }
    }
}
