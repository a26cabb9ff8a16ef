/*
 * Converts 32-bit float samples into three-byte Y, U, V pixels. Y is taken from each float, and
 * both chroma bytes are set to 0x80.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class YuvConverter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        int dstOffsetPlain = 0;

        // Each four-byte float produces one three-byte output pixel, so outData must hold at least
        // three quarters of inData's length.
        for (int bIndex = 0; bIndex < inData.length; bIndex += 4) {
            float vy = BitConverter2.toSingle(inData, bIndex);
            byte y = TypeHelper.toByte(vy);
            // -128 as a signed byte is 0x80, the midpoint of 0..255, which means neutral chroma.
            byte u = -128;
            byte v = -128;

            outData[dstOffsetPlain] = y;
            outData[dstOffsetPlain + 1] = u;
            outData[dstOffsetPlain + 2] = v;
            dstOffsetPlain += 3;
        }
    }
}
