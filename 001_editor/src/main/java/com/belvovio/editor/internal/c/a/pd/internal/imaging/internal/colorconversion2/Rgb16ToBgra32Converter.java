/*
 * Decodes little-endian 16-bit RGB pixels through Rgb16Codec and writes four bytes per pixel:
 * blue, green, red, then 0xFF. convertPlain uses the 5-5-5 unpacker and convertRgb565 uses the
 * 5-6-5 one. Otherwise the two loops are identical.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class Rgb16ToBgra32Converter extends SixteenBitConverter {

    @Override
    protected void convertPlain(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int r;
        int pixel;
        // One Rgb holder is overwritten for every pixel, so the loop creates no object per pixel.
        Rgb16Codec.Rgb rgb = new Rgb16Codec.Rgb();

        int tb;
        // -1 is the byte 0xFF, written as the fourth channel of every pixel.
        byte a = -1;
        for (int i = 0; i < height; i++) {
            tb = srcOffset + i * sourceLineSize;
            r = 0;
            int t = dstOffset + i * dstStride;
            for (int j = 0; j < width; j++) {
                // Each pixel takes two bytes, low byte first. r moves by 2 within the row that
                // starts at tb.
                pixel = (src[tb + r] & 0xff) | ((src[tb + r + 1] & 0xff) << 8);
                Rgb16Codec.unpack555(pixel, rgb);
                dst[t++] = (byte) rgb.blue;
                dst[t++] = (byte) rgb.green;
                dst[t++] = (byte) rgb.red;
                dst[t++] = a;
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
        byte a = -1;
        for (int i = 0; i < height; i++) {
            tb = srcOffset + i * sourceLineSize;
            r = 0;
            int t = dstOffset + i * dstStride;
            for (int j = 0; j < width; j++) {
                pixel = (src[tb + r] & 0xff) | ((src[tb + r + 1] & 0xff) << 8);
                // This call is the only difference from convertPlain.
                Rgb16Codec.unpack565(pixel, rgb);

                dst[t++] = (byte) rgb.blue;
                dst[t++] = (byte) rgb.green;
                dst[t++] = (byte) rgb.red;
                dst[t++] = a;
                r += 2;
            }
        }
    }

}
