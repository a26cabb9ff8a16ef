/*
 * Writes the first byte of every two-byte source pixel into all three destination channels,
 * advancing sourceLineSize per source row and destStride per destination row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class GrayToRgbConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int sourceWidth, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < sourceWidth; ++y) {
            int row = offset + (sourceLineSize * y);
            int dest = ((y * destStride) + destOffset);
            int srcOffset = row;
            for (int x = 0; x < count; ++x) {
                byte gray = pixelData[srcOffset++ + 0];
                // Skips the second source byte so that the next read lands on the following pixel.
                srcOffset += 1;
                destPixels[dest++ + 0] = gray;
                destPixels[dest++ + 0] = gray;
                destPixels[dest++ + 0] = gray;
            }
        }
    }
}
