package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts 8-bit gray pixels to YCbCr: the gray is the luma, the chroma is neutral (128).
 */
class YCbCrConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int lines, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < lines; ++y) {
            int src = offset + (sourceLineSize * y);
            int dest = (y * destStride) + destOffset;
            for (int x = 0; x < count; ++x) {
                destPixels[dest++] = pixelData[src++];
                destPixels[dest++] = (byte) 128;
                destPixels[dest++] = (byte) 128;
            }
        }
    }
}
