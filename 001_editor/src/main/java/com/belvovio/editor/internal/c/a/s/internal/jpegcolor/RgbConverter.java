/*
 * Converts packed ARGB pixels into three bytes per pixel, in red, green, blue order, for a 24-bit
 * RGB image source, dropping alpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.s.internal.codec.ImageCodec2;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

public class RgbConverter extends ImageCodec2 {
    public RgbConverter(RawRowSink decoder)
    {
        this.decoder = decoder;
        imageSource = PixelFormat2.getRgb24Bpp();
    }

    @Override
    protected byte[] convertPixels(int[] argb) {
        // Three bytes are written per pixel, so n pixels give 3n bytes.
        byte[] res = new byte[argb.length * 3];
        int idx = 0;

        for (int i = 0; i < argb.length; i++) {
            int rgb = argb[i];
            res[idx++] = (byte) ((rgb >> 16) & 0xFF);
            res[idx++] = (byte) ((rgb >> 8) & 0xFF);
            res[idx++] = (byte) ((rgb) & 0xFF);
        }

        return res;
    }
}
