/*
 * Reads each pixel as a 4-byte float and writes it as one gray byte, row by row; source rows step
 * by sourceLineSize and destination rows by bytesPerLine, so either may hold padding past the
 * converted pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts 32-bit float gray pixels (0..255) to 8-bit gray, as Gray32Converter reads them.
 */
public class GrayToFloatConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        for (int i = 0; i < lineNumber; i++) {
            int inIdx = srcOffset + sourceLineSize * i;
            int outIdx = dstOffset + bytesPerLine * i;
            for (int k = 0; k < pixelCount; k++) {
                // Pixel k starts k * 4 bytes into its source row (pixel 3 at offset 12), while
                // outIdx moves one byte per pixel.
                float floatGray = BitConverter2.toSingle(inData, inIdx + k * 4);
                outData[outIdx++] = TypeHelper.toByte(floatGray);
            }
        }
    }
}
