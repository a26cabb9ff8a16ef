package com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.jpeg.JpegFilter;

/**
 * JpegFilter for sampling 0, the single-component (luminance) frame: one byte per pixel,
 * Y = 0.299 R + 0.587 G + 0.114 B in 16.16 fixed point, rounded to nearest.
 */
public class Hv101010Filter extends JpegFilter {
    private final int[] lookupTable = new int[768];

    public Hv101010Filter(RowWriter sink) {
        this.sink = sink;
        this.scratch = PixelFormat2.grayscale();
        for (int value = 0; value <= 255; value++) {
            this.lookupTable[value] = toFixed(0.299D) * value;
            this.lookupTable[256 + value] = toFixed(0.587D) * value;
            // 32768 is 0.5 in 16.16, added once so the sum rounds to nearest.
            this.lookupTable[512 + value] = toFixed(0.114D) * value + 32768;
        }
    }

    @Override
    protected void convertInts(int[] src, byte[] dst) {
        int jdst = 0;
        for (int isrc = 0; isrc < src.length; isrc++) {
            int argb = src[isrc];
            dst[jdst++] = (byte) (this.lookupTable[argb >> 16 & 0xFF] + this.lookupTable[256 + (argb >> 8 & 0xFF)]
                    + this.lookupTable[512 + (argb & 0xFF)] >> 16);
        }
    }

    private static int toFixed(double value) {
        return (int) (value * 65536.0D + 0.5D);
    }
}
