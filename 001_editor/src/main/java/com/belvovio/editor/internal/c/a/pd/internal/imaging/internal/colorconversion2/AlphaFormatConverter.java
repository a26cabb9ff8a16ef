package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

/**
 * Converts 8-bit gray pixels to 32-bit float gray (0..255), one 4-byte float per pixel as
 * RgbToGray32 writes them.
 */
public class AlphaFormatConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        for (int i = 0; i < lineNumber; i++) {
            int inIdx = srcOffset + sourceLineSize * i;
            int outIdx = dstOffset + bytesPerLine * i;
            for (int k = 0; k < pixelCount; k++) {
                BitConverter2.writeFloat(inData[inIdx + k] & 0xFF, outData, outIdx);
                outIdx += 4;
            }
        }
    }
}
