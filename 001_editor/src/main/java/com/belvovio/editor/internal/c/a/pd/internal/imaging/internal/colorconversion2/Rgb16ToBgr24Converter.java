/*
 * Decodes little-endian 16-bit RGB pixels into three-byte pixels written blue, green, red.
 * convertPlain takes the 5-5-5 layout and convertRgb565 takes 5-6-5. Both scale each field to
 * 0..255 and step through rows by sourceLineSize in the source and dstStride in the destination.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb16ToBgr24Converter extends SixteenBitConverter {

    @Override
    protected void convertPlain(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int r;
        int pixel;
        int tb;
        for (int i = 0; i < height; i++) {
            tb = srcOffset + i * sourceLineSize;
            r = 0;
            int t = dstOffset + i * dstStride;
            for (int j = 0; j < width; j++) {
                // The low byte comes first. Bytes 0x1F and 0x7C form 0x7C1F, which splits into red
                // 31, green 0 and blue 31.
                pixel = (src[tb + r] & 0xff) | ((src[tb + r + 1] & 0xff) << 8);
                // The factor equals 255/31, so field 31 maps to 255 and field 0 to 0, each plus
                // the 0.5 offset before TypeHelper.toByte.
                byte red = TypeHelper.toByte(0.5 + 8.225806451612904 * ((pixel & 0x7C00) >> 10));
                byte green = TypeHelper.toByte(0.5 + 8.225806451612904 * ((pixel & 0x03E0) >> 5));
                byte blue = TypeHelper.toByte(0.5 + 8.225806451612904 * (pixel & 0x001F));
                dst[t++] = blue;
                dst[t++] = green;
                dst[t++] = red;
                r += 2;
            }
        }
    }

    @Override
    protected void convertRgb565(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int r;
        int pixel;
        int tb;
        for (int i = 0; i < height; i++) {
            tb = srcOffset + i * sourceLineSize;
            r = 0;
            int t = dstOffset + i * dstStride;
            for (int j = 0; j < width; j++) {
                pixel = (src[tb + r] & 0xff) | ((src[tb + r + 1] & 0xff) << 8);
                // In 5-6-5, red sits in bits 11-15 and green has six bits (0..63). Green's factor
                // is therefore 255/63.
                byte red = TypeHelper.toByte(0.5 + 8.225806451612904 * ((pixel & 0xF800) >> 11));
                byte green = TypeHelper.toByte(0.5 + 4.0476190476190474 * ((pixel & 0x07E0) >> 5));
                byte blue = TypeHelper.toByte(0.5 + 8.225806451612904 * (pixel & 0x001F));
                dst[t++] = blue;
                dst[t++] = green;
                dst[t++] = red;
                r += 2;
            }
        }
    }

}
