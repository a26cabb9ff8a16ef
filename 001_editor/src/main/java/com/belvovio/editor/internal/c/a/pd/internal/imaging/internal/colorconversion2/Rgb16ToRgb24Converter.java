/*
 * Decodes little-endian 16-bit RGB pixels through Rgb16Codec into three-byte pixels in red, green,
 * blue order. convertPlain unpacks the 5-5-5 layout and convertRgb565 the 5-6-5 one. Both read two
 * source bytes per pixel and walk rows by sourceLineSize in the source and dstStride in the
 * destination.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class Rgb16ToRgb24Converter extends SixteenBitConverter {

    @Override
    protected void convertPlain(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int r;
        int pixel;
        // One holder is overwritten for every pixel.
        Rgb16Codec.Rgb rgb = new Rgb16Codec.Rgb();
        int tb;

        for (int i = 0; i < height; i++) {
            r = 0;
            int t = dstOffset + i * dstStride;
            tb = srcOffset + i * sourceLineSize;
            for (int j = 0; j < width; j++) {
                // The low byte comes first: bytes 0x00 and 0x7C form 0x7C00.
                pixel = (src[tb + r] & 0xff) | ((src[tb + r + 1] & 0xff) << 8);
                Rgb16Codec.unpack555(pixel, rgb);
                dst[t++] = (byte) rgb.red;
                dst[t++] = (byte) rgb.green;
                dst[t++] = (byte) rgb.blue;
                r += 2;
            }
        }
    }

    @Override
    protected void convertRgb565(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int r;
        int pixel;
        Rgb16Codec.Rgb rgb = new Rgb16Codec.Rgb();
        int tb;

        for (int i = 0; i < height; i++) {
            r = 0;
            tb = srcOffset + i * sourceLineSize;
            int t = dstOffset + i * dstStride;
            for (int j = 0; j < width; j++) {
                pixel = (src[tb + r] & 0xff) | ((src[tb + r + 1] & 0xff) << 8);
                // This call is the only difference from convertPlain.
                Rgb16Codec.unpack565(pixel, rgb);

                dst[t++] = (byte) rgb.red;
                dst[t++] = (byte) rgb.green;
                dst[t++] = (byte) rgb.blue;

                r += 2;
            }
        }
    }

}
