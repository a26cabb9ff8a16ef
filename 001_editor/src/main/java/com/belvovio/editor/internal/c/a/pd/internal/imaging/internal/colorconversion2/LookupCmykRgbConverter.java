/*
 * Converts interleaved three-byte YCbCr pixels into four-byte pixels through the colorMatcher
 * lookup table. It writes the red-, green- and blue-offset lookups in that order, followed by an
 * opaque 0xff. Rows start at inputIndex plus i times sourceLineSize, and at outputIndex plus i
 * times newStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;

public class LookupCmykRgbConverter extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int newStride) {
        int tableBase = colorMatcher.getLength();
        byte[] tableRgb = colorMatcher.getBytes();
        for (int i = 0; i < height; i++) {
            int count = inputIndex + (i * sourceLineSize);
            int newIndex = outputIndex + (i * newStride);
            for (int j = 0; j < width; j++) {
                int y = data[count++] & 0xff;
                int cb = data[count++] & 0xff;
                int cr = data[count++] & 0xff;
                bytes[newIndex++] = tableRgb[tableBase + y + redFromCr[cr]];
                // The summed green offsets go through ArithmeticUtils.shiftRight by 16 before
                // indexing the table.
                bytes[newIndex++] = tableRgb[tableBase + y +
                        (ArithmeticUtils.shiftRight(
                                greenFromCb[cb] + greenFromCr[cr], 16))];
                bytes[newIndex++] = tableRgb[tableBase + y + blueFromCb[cb]];
                bytes[newIndex++] = (byte) 0xff;
            }
        }
    }
}
