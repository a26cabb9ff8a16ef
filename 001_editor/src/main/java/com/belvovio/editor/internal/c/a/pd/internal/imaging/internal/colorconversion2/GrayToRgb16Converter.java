/*
 * Turns each two-byte source pixel into a two-byte packed value built from its first byte by
 * Rgb16Codec.pack555, working through sourceWidth rows of count pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class GrayToRgb16Converter extends ColorConverterBase {
    private static final int BYTES_PER_PIXEL = 2;

    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int sourceWidth, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < sourceWidth; ++y) {
            int row = offset + (sourceLineSize * y);
            int dest = ((y * destStride) + destOffset);
            int srcOffset = row;
            for (int x = 0; x < count; ++x) {
                byte gray = pixelData[srcOffset + 0];
                int val = Rgb16Codec.pack555(gray, gray, gray);
                // The packed int is stored low byte first, so 0x1234 is written as 0x34 then 0x12.
                destPixels[dest++ + 0] = (byte) (val & 255);
                destPixels[dest++ + 0] = (byte) ((val & 65280) >> 8);
                srcOffset += BYTES_PER_PIXEL;
            }
        }
    }
}
