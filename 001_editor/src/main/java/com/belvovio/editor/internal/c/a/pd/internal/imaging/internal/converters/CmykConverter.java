package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;

/**
 * Converts RGB pixels to four CMYK bytes each with the plain formula (no ICC profile):
 * K = 1 - max(R, G, B), C = (1 - R - K) / (1 - K) and so on, every byte stored as 255 minus its
 * value, as the YCCK converter stores its channels.
 */
public class CmykConverter extends ColorConverter2 {

    public CmykConverter(RegionProcessor source) {
        this.source = source;
        pixelFormat = PixelDataFormat.getCmyk();
    }

    /**
     * Reads three bytes per pixel (R, G, B) and writes four.
     */
    @Override
    protected void convertRows(byte[] input, byte[] output) {
        int outAt = 0;
        for (int i = 0; i + 2 < input.length; i += 3) {
            convert(input[i] & 0xFF, input[i + 1] & 0xFF, input[i + 2] & 0xFF, output, outAt);
            outAt += 4;
        }
    }

    /**
     * Red is bits 16-23, green 8-15 and blue 0-7; alpha is ignored.
     */
    @Override
    protected byte[] convertToBytes(int[] argb32Data) {
        byte[] buffer = new byte[argb32Data.length * 4];
        for (int i = 0; i < argb32Data.length; i++) {
            int argb = argb32Data[i];
            convert((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, buffer, i * 4);
        }
        return buffer;
    }

    private static void convert(int red, int green, int blue, byte[] output, int at) {
        double r = red / 255.0;
        double g = green / 255.0;
        double b = blue / 255.0;
        double k = 1 - Math.max(b, Math.max(r, g));
        double c, m, y;
        // For black 1 - k is zero: only K carries the value.
        if (Math.abs(k - 1) < 0.001) {
            c = 0;
            m = 0;
            y = 0;
        } else {
            c = (1 - r - k) / (1 - k);
            m = (1 - g - k) / (1 - k);
            y = (1 - b - k) / (1 - k);
        }
        output[at] = toByte(255.0 * (1.0 - c));
        output[at + 1] = toByte(255.0 * (1.0 - m));
        output[at + 2] = toByte(255.0 * (1.0 - y));
        output[at + 3] = toByte(255.0 * (1.0 - k));
    }

    private static byte toByte(double value) {
        int v = (int) (value + 0.5);
        return (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
    }
}
