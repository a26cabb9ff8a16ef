package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;

/**
 * Converts RGB pixels to three YCbCr bytes each, with the JFIF equations:
 * Y = 0.299 R + 0.587 G + 0.114 B, Cb = 128 - 0.16874 R - 0.33126 G + 0.5 B,
 * Cr = 128 + 0.5 R - 0.41869 G - 0.08131 B (rounded and clamped to 0..255).
 */
public class YCbCrConverter extends ColorConverter2 {

    public YCbCrConverter(RegionProcessor source) {
        this.source = source;
        pixelFormat = PixelDataFormat.getYCbCr();
    }

    /**
     * Reads three bytes per pixel (R, G, B) and writes three (Y, Cb, Cr).
     */
    @Override
    protected void convertRows(byte[] input, byte[] output) {
        for (int i = 0; i + 2 < input.length; i += 3) {
            convert(input[i] & 0xFF, input[i + 1] & 0xFF, input[i + 2] & 0xFF, output, i);
        }
    }

    /**
     * Red is bits 16-23, green 8-15 and blue 0-7; alpha is ignored.
     */
    @Override
    protected byte[] convertToBytes(int[] argb32Data) {
        byte[] buffer = new byte[argb32Data.length * 3];
        for (int i = 0; i < argb32Data.length; i++) {
            int argb = argb32Data[i];
            convert((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, buffer, i * 3);
        }
        return buffer;
    }

    private static void convert(int r, int g, int b, byte[] output, int at) {
        output[at] = toByte(0.299 * r + 0.587 * g + 0.114 * b);
        output[at + 1] = toByte(128.0 - 0.16874 * r - 0.33126 * g + 0.5 * b);
        output[at + 2] = toByte(128.0 + 0.5 * r - 0.41869 * g - 0.08131 * b);
    }

    private static byte toByte(double value) {
        int v = (int) (value + 0.5);
        return (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
    }
}
