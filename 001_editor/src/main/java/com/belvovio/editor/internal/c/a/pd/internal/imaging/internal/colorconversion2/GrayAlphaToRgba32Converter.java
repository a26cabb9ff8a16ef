package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts gray with alpha (two bytes per pixel) to RGBA: the gray goes to the three colour
 * channels and the alpha is kept.
 */
class GrayAlphaToRgba32Converter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int lines, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < lines; ++y) {
            int src = offset + (sourceLineSize * y);
            int dest = (y * destStride) + destOffset;
            for (int x = 0; x < count; ++x) {
                byte gray = pixelData[src++];
                byte alpha = pixelData[src++];
                destPixels[dest++] = gray;
                destPixels[dest++] = gray;
                destPixels[dest++] = gray;
                destPixels[dest++] = alpha;
            }
        }
    }
}
