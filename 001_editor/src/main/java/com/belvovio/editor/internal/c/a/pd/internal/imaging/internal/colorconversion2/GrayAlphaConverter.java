package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts gray with alpha (two bytes per pixel) to 8-bit gray; the alpha is dropped.
 */
class GrayAlphaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int lines, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < lines; ++y) {
            int src = offset + (sourceLineSize * y);
            int dest = (y * destStride) + destOffset;
            for (int x = 0; x < count; ++x) {
                destPixels[dest++] = pixelData[src];
                src += 2;
            }
        }
    }
}
