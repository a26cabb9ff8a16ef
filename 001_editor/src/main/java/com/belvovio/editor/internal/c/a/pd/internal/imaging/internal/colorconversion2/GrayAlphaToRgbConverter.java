/*
 * Expands two-byte source pixels to three-byte RGB by repeating the first byte of each pair into
 * all three channels and dropping the second byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class GrayAlphaToRgbConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int sourceWidth, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < sourceWidth; ++y) {
            int row = offset + (sourceLineSize * y);
            int dest = ((y * destStride) + destOffset);
            int srcOffset = row;
            for (int x = 0; x < count; ++x) {
                // For example, source bytes 0x40, 0xFF become destination bytes 0x40, 0x40, 0x40.
                byte gray = pixelData[srcOffset + 0];
                destPixels[dest++ + 0] = gray;
                destPixels[dest++ + 0] = gray;
               	destPixels[dest++ + 0] = gray;
                srcOffset += 2;
            }
        }
    }
}
