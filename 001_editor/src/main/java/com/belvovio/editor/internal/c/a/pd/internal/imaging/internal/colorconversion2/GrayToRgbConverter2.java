/*
 * Expands one-byte gray pixels into four-byte pixels by repeating the gray value in three channels
 * and appending an opaque 0xff. Rows are located through sourceLineSize and targetStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class GrayToRgbConverter2 extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        for (int i = 0; i < height; i++) {
            int pos = inputIndex + (i * sourceLineSize);
            for (int j = 0, newIndex = outputIndex + (i * targetStride);
                 j < width; j++) {
                byte b = data[j + pos];
                bytes[newIndex++] = b;
                bytes[newIndex++] = b;
                bytes[newIndex++] = b;
                bytes[newIndex++] = (byte) 0xff;
            }
        }
    }
}
