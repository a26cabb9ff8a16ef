/*
 * Reduces four-byte pixels, stored as blue, green, red and a skipped fourth byte, to two-byte
 * gray-plus-opaque pixels using fixed-point luma weights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class LumaGrayConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        for (int y = 0; y < height; y++) {
            int pos = inputIndex + (y * sourceLineSize);
            for (int x = 0, newIndex = outputIndex + (y * targetStride);
                 x < width; x++) {
                byte b = data[pos++];
                byte g = data[pos++];
                byte r = data[pos++];
                pos++;
                // Weighted luma in fixed point (x10000), rounded to nearest
                int temp = (((b & 0xff) * 722) + ((r & 0xff) * 2126) + ((g & 0xff) * 7152));
                // Example: pure green 255 gives 1823760, so the result is 182 plus 0, because the
                // remainder 3760 is below 5000.
                bytes[newIndex++] = (byte) ((temp / 10000) + (((temp % 10000) >= 5000) ? 1 : 0));
                bytes[newIndex++] = (byte) 0xff;
            }
        }
    }
}
