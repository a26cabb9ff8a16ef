package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts YCbCr (or YCCK) pixels to gray with alpha: the gray is the luma (the first channel), the alpha opaque.
 */
class GrayscaleAlphaToRgbaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int lines, byte[] destPixels, int destOffset, int destStride) {
        int step = sourceBitsPerPixel / 8;
        for (int y = 0; y < lines; ++y) {
            int src = offset + (sourceLineSize * y);
            int dest = (y * destStride) + destOffset;
            for (int x = 0; x < count; ++x) {
                destPixels[dest++] = pixelData[src];
                destPixels[dest++] = (byte) 255;
                src += step;
            }
        }
    }
}
