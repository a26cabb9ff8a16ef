package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;

/**
 * Passes RGB through unchanged, three bytes per pixel.
 */
public class RgbConverter extends ColorConverter2 {

    public RgbConverter(RegionProcessor source) {
        this.source = source;
        pixelFormat = PixelDataFormat.getRgb24Bpp();
    }

    /**
     * Copies input.length bytes, so output must be at least that long.
     */
    @Override
    protected void convertRows(byte[] input, byte[] output) {
        System.arraycopy(input, 0, output, 0, input.length);
    }

    /**
     * Keeps R, G and B in that order from bits 16-23, 8-15 and 0-7; alpha is dropped.
     */
    @Override
    protected byte[] convertToBytes(int[] argb32Data) {
        byte[] buffer = new byte[argb32Data.length * 3];
        int at = 0;
        for (int i = 0; i < argb32Data.length; i++) {
            int argb = argb32Data[i];
            buffer[at++] = (byte) ((argb >> 16) & 0xFF);
            buffer[at++] = (byte) ((argb >> 8) & 0xFF);
            buffer[at++] = (byte) (argb & 0xFF);
        }
        return buffer;
    }
}
