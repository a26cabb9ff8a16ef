/*
 * Converts packed ARGB pixels to four CMYK bytes per pixel with plain floating-point arithmetic,
 * using no table or colour profile, and writes them into the sink's scratch format.
 */
package com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.jpeg.JpegFilter;

/**
 * JpegFilter for sampling 2, the four-component CMYK frame without profiles: naive RGB to CMYK
 * (K = min(C, M, Y)), each channel stored inverted as JPEG CMYK is (255 = no ink).
 */
public class Hv416161Filter extends JpegFilter {
    public Hv416161Filter(RowWriter sink) {
        this.sink = sink;
        this.scratch = PixelFormat2.cmyk();
    }

    /**
     * dst needs four bytes per source pixel. The alpha byte is ignored.
     */
    @Override
    protected void convertInts(int[] src, byte[] dst) {
        int jdst = 0;
        for (int isrc = 0; isrc < src.length; isrc++) {
            int argb = src[isrc];
            // Ink for each channel is 1 minus its normalized value, so a value of 255 means no
            // ink.
            double cyan = 1.0D - (argb >> 16 & 0xFF) / 255.0D;
            double magenta = 1.0D - (argb >> 8 & 0xFF) / 255.0D;
            double yellow = 1.0D - (argb & 0xFF) / 255.0D;
            double black = Math.min(Math.min(Math.min(1.0D, cyan), magenta), yellow);
            double cyanPart = 0.0D;
            double magentaPart = 0.0D;
            double yellowPart = 0.0D;
            // When black is near 1, the divisor 1 - black is near zero, so the ink parts stay 0
            // instead of being divided out.
            if (Math.abs(black - 1.0D) >= 0.001D) {
                cyanPart = (cyan - black) / (1.0D - black);
                magentaPart = (magenta - black) / (1.0D - black);
                yellowPart = (yellow - black) / (1.0D - black);
            }
            // Pure red (255, 0, 0) gives cyan 0, magenta and yellow 1, black 0, and so the bytes
            // 255, 0, 0, 255.
            dst[jdst++] = toByte(255.0D * (1.0D - cyanPart) * (1.0D - black));
            dst[jdst++] = toByte(255.0D * (1.0D - magentaPart) * (1.0D - black));
            dst[jdst++] = toByte(255.0D * (1.0D - yellowPart) * (1.0D - black));
            dst[jdst++] = toByte(255.0D * (1.0D - black));
        }
    }

    /**
     * Clamps to 0..255 and truncates. Values above 127 come out as negative Java bytes with the
     * same bit pattern.
     */
    private static byte toByte(double value) {
        return (byte) (int) Math.max(0.0D, Math.min(255.0D, value));
    }
}
