/*
 * Reduces each inverted CMYK pixel to a single gray byte: cmykToRgb yields RGB, which is weighted
 * into one luma value per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class LumaGrayConverter extends PixelRowConverter {
    LumaGrayConverter() {
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < height; row++) {
            int srcRow = (this.sourceLineSize * row) + srcOffset;
            int dstIndex = (row * dstStride) + dstOffset;
            int srcIndex = srcRow;
            for (int x = 0; x < width; x++) {
                cmyk[0] = 255 - (src[srcIndex++] & 255);
                cmyk[1] = 255 - (src[srcIndex++] & 255);
                cmyk[2] = 255 - (src[srcIndex++] & 255);
                cmyk[3] = 255 - (src[srcIndex++] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // Luma weights scaled by 10000, rounded half up
                int luma = (rgb[0] * 2126) + (rgb[1] * 7152) + (rgb[2] * 722);
                dst[dstIndex++] = (byte) (luma / 10000 + (luma % 10000 >= 5000 ? 1 : 0));
            }
        }
    }
}
