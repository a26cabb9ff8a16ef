/*
 * Decodes little-endian 5-5-5 16-bit pixels through Rgb16Codec into four-byte pixels: red, green,
 * blue, then 0xFF. Rows advance by sourceLineSize in the source and dstStride in the destination.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class Rgb16ToRgba32Converter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int pixel;
        Rgb16Codec.Rgb rgb = new Rgb16Codec.Rgb();
        int t;
        int r;
        for (int i = 0; i < height; i++) {
            r = 0;
            t = dstOffset + i * dstStride;
            int k = srcOffset + i * sourceLineSize;
            for (int j = 0; j < width; j++) {
                pixel = (src[k + r] & 0xff) | ((src[k + r + 1] & 0xff) << 8);
                Rgb16Codec.unpack555(pixel, rgb);

                dst[t++] = (byte) rgb.red;
                dst[t++] = (byte) rgb.green;
                dst[t++] = (byte) rgb.blue;
                // -1 is the byte 0xFF, written in the fourth position.
                dst[t++] = -1;
                r += 2;
            }
        }
    }

    private static final int MAX_DIRECT_INDEX = 2;
}
