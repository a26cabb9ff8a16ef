package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Converts RGB pixels to four CMYK bytes each, every byte stored as 255 minus its value, as the
 * YCCK converter stores its channels. With both profiles given the ICC transform maps RGB to
 * CMYK; otherwise the plain formula: K = 1 - max(R, G, B), C = (1 - R - K) / (1 - K) and so on.
 */
public class CmykConverter extends ColorConverter2 {

    private ColorTransform colorConverter;

    /**
     * With either profile missing, colorConverter stays null and every conversion takes the
     * formula path. A stream that throws InvalidTagTypeException is replaced by the built-in sRGB
     * profile for the source or the built-in CMYK profile for the destination.
     */
    public CmykConverter(RegionProcessor source, Stream2 fromProfile, Stream2 toProfile) {
        this.source = source;
        pixelFormat = PixelDataFormat.getCmyk();
        if (fromProfile == null || toProfile == null) {
            return;
        }

        colorConverter = new ColorTransform();
        try {
            colorConverter.addProfileStream(fromProfile);
        } catch (InvalidTagTypeException e) {
            colorConverter.addProfileStream(ColorProfiles.getSrgbProfile().getStream());
        }

        try {
            colorConverter.addProfileStream(toProfile);
        } catch (InvalidTagTypeException e) {
            colorConverter.addProfileStream(ColorProfiles.getCmykProfile().getStream());
        }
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

    private void convert(int red, int green, int blue, byte[] output, int at) {
        double r = red / 255.0;
        double g = green / 255.0;
        double b = blue / 255.0;
        double k = 1 - Math.max(b, Math.max(r, g));
        double c, m, y;
        if (colorConverter != null) {
            double[] cmyk = new double[4];
            colorConverter.transformDoubles(new double[] {r, g, b}, cmyk);
            c = cmyk[0];
            m = cmyk[1];
            y = cmyk[2];
            k = cmyk[3];
        } else if (Math.abs(k - 1) < 0.001) {
            // For black 1 - k is zero: only K carries the value.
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
