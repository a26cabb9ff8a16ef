/*
 * Converts lines of 32-bit float gray samples, read four bytes apart with BitConverter2.toSingle,
 * into four-byte pixels. Each pixel holds three copies of the gray value and an alpha that is
 * always 0xff.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Gray32AlphaConverter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        for (int i = 0; i < lineNumber; i++) {

            int inIdx = srcOffset + sourceLineSize * i;
            int outIdx = dstOffset + bytesPerLine * i;
            for (int k = 0; k < pixelCount; k++) {
                float floatGray = BitConverter2.toSingle(inData, inIdx + k * 4);
                // The float goes to TypeHelper.toByte with no scaling or clamping here. A sample
                // of 128.0 therefore maps to gray 128 rather than being treated as a 0..1
                // fraction.
                byte gray = TypeHelper.toByte(floatGray);
                outData[outIdx++] = gray;
                outData[outIdx++] = gray;
                outData[outIdx++] = gray;
                outData[outIdx++] = (byte) 0xff; // Alpha
            }
        }
    }
}
