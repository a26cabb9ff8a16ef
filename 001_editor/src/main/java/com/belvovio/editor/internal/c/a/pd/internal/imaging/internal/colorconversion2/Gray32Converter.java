/*
 * Converts lines of 32-bit float gray samples, four bytes each, into three-byte pixels with the
 * gray value repeated in every channel and no alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Gray32Converter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        for (int i = 0; i < lineNumber; i++) {
            int inIdx = srcOffset + sourceLineSize * i;
            // Output lines start bytesPerLine apart, independent of the three bytes written per
            // pixel, so any bytes past the last pixel of a line are left untouched.
            int outIdx = dstOffset + bytesPerLine * i;
            for (int k = 0; k < pixelCount; k++) {
                float floatGray = BitConverter2.toSingle(inData, inIdx + k * 4);
                byte gray = TypeHelper.toByte(floatGray);
                outData[outIdx++] = gray;
                outData[outIdx++] = gray;
                outData[outIdx++] = gray;
            }
        }
    }
}
