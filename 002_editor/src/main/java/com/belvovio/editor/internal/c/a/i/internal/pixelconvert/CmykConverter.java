/*
 * Converts four-byte CMYK pixels to three RGB bytes without color profiles, buffering bytes until
 * a pixel is complete. Each byte is scaled to 0..1, so 255 gives 1.0 and 0 gives 0.0. The first
 * buffered value is passed to cmykToRgb last, after the other three.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.colorspace.ColorMath;

//Input: 4 bytes
//Output: 3 bytes RGB samples
public class CmykConverter extends PixelConverter {
    private final double[] cmykValues = new double[4];

    @Override
    public PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getCmyk();
    }

    @Override
    public int processByte(byte input, byte[] output, int offset) {
        cmykValues[((int) bufferedCount++) & 255] = (input & 255) / 255.0d;

        if (bufferedCount == 4) {
            int pixel = ColorMath.cmykToRgb(cmykValues[1], cmykValues[2], cmykValues[3], cmykValues[0]);
            // The packed result is split high byte first (bits 16-23, then 8-15, then 0-7), and
            // each cast keeps only the low eight bits.
            output[offset++] = (byte) (pixel >> 16);
            output[offset++] = (byte) (pixel >> 8);
            output[offset] = (byte) (pixel);

            bufferedCount = 0;
            return CHANNEL_RGB;
        }

        return 0;
    }
}
