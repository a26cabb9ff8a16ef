/*
 * Expands lines of two-byte gray samples into four-byte pixels. The gray byte is copied into three
 * channels, followed by a fixed opaque alpha of 0xff.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class Gray16AlphaConverter extends ColorConverterBase {

    private static final int bytesPerPixel = 2;

    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        for (int i = 0; i < lineNumber; i++) {

            int inIdx = srcOffset + sourceLineSize * i;
            int outIdx = dstOffset + bytesPerLine * i;
            for (int k = 0; k < pixelCount; k++) {
                // Only the first byte of each two-byte sample is read. The stride of k *
                // bytesPerPixel skips the second byte.
                byte gray = inData[inIdx + k * bytesPerPixel];
                outData[outIdx++] = gray;
                outData[outIdx++] = gray;
                outData[outIdx++] = gray;
                outData[outIdx++] = (byte) 0xff; // Alpha
            }
        }
    }
}
