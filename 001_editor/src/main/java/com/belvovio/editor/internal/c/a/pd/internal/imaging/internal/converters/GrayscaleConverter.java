package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;

/**
 * Converts RGB pixels to one luma byte each (Y = 0.299 R + 0.587 G + 0.114 B, rounded).
 */
public class GrayscaleConverter extends ColorConverter2 {

    public GrayscaleConverter(RegionProcessor source) {
        this.source = source;
        pixelFormat = PixelDataFormat.getGrayscale();
    }

    /**
     * Reads three bytes per pixel (R, G, B) and writes one.
     */
    @Override
    protected void convertRows(byte[] input, byte[] output) {
        int outAt = 0;
        for (int i = 0; i + 2 < input.length; i += 3) {
            output[outAt++] = luma(input[i] & 0xFF, input[i + 1] & 0xFF, input[i + 2] & 0xFF);
        }
    }

    /**
     * Red is bits 16-23, green 8-15 and blue 0-7; alpha is ignored.
     */
    @Override
    protected byte[] convertToBytes(int[] argb32Data) {
        byte[] buffer = new byte[argb32Data.length];
        for (int i = 0; i < argb32Data.length; i++) {
            int argb = argb32Data[i];
            buffer[i] = luma((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
        }
        return buffer;
    }

    private static byte luma(int r, int g, int b) {
        int y = (int) (0.299 * r + 0.587 * g + 0.114 * b + 0.5);
        return (byte) (y > 255 ? 255 : y);
    }
}
