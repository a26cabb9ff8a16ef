/*
 * Converts rows of packed ARGB pixels into Y, Cb and Cr bytes for a JPEG writer. The constructor
 * fills a table of coefficient-times-value products once. convertInts then forms each output byte
 * by summing three table entries and shifting right by 16, so no multiplication happens per pixel.
 */
package com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.jpeg.JpegFilter;

/**
 * JpegFilter for sampling 1, the Y/Cb/Cr frame: three bytes per pixel (Y, Cb, Cr) from the JFIF
 * transform in 16.16 fixed point, chroma centred on 128.
 */
public class Hv111110Filter extends JpegFilter {
    /**
     * Eight bands of 256 entries: Y's red, green and blue terms, Cb's red and green terms, a
     * shared 0.5 term, then Cr's green and blue terms.
     */
    private final int[] lookupTable = new int[2048];

    public Hv111110Filter(RowWriter sink) {
        this.sink = sink;
        this.scratch = PixelFormat2.yCbCr();
        for (int value = 0; value <= 255; value++) {
            this.lookupTable[value] = toFixed(0.299D) * value;
            this.lookupTable[256 + value] = toFixed(0.587D) * value;
            // The rounding half rides on the blue band, so it is added only once to Y.
            this.lookupTable[512 + value] = toFixed(0.114D) * value + 32768;
            // Negative coefficients are stored already negated, so the sums need only addition.
            this.lookupTable[768 + value] = -toFixed(0.16874D) * value;
            this.lookupTable[1024 + value] = -toFixed(0.33126D) * value;
            // 8388608 is 128 << 16; the minus 1 keeps 255 from rounding up to 256. Serves blue for
            // Cb and red for Cr.
            this.lookupTable[1280 + value] = toFixed(0.5D) * value + 8388608 + 32768 - 1;
            this.lookupTable[1536 + value] = -toFixed(0.41869D) * value;
            this.lookupTable[1792 + value] = -toFixed(0.08131D) * value;
        }
    }

    @Override
    protected void convertInts(int[] src, byte[] dst) {
        // dst needs three bytes per source pixel, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int jdst = 0;
        for (int isrc = 0; isrc < src.length; isrc++) {
            int argb = src[isrc];
            int r = argb >> 16 & 0xFF;
            int g = argb >> 8 & 0xFF;
            int b = argb & 0xFF;
            // White: (19595 + 38470 + 7471) * 255 + 32768 = 16744448, and shifting right by 16
            // gives 255.
            dst[jdst++] = (byte) (this.lookupTable[r] + this.lookupTable[256 + g] + this.lookupTable[512 + b] >> 16);
            // For white, the red and green terms cancel the blue term, leaving 8388608 + 32767,
            // which shifts to 128.
            dst[jdst++] = (byte) (this.lookupTable[768 + r] + this.lookupTable[1024 + g] + this.lookupTable[1280 + b] >> 16);
            // Pure red gives 16777215 >> 16 = 255. Without the minus 1 it would be 256, which
            // wraps to 0 as a byte.
            dst[jdst++] = (byte) (this.lookupTable[1280 + r] + this.lookupTable[1536 + g] + this.lookupTable[1792 + b] >> 16);
        }
    }

    /**
     * Rounds a coefficient to 16.16 fixed point, so 0.299 becomes 19595.
     */
    private static int toFixed(double value) {
        return (int) (value * 65536.0D + 0.5D);
    }
}
