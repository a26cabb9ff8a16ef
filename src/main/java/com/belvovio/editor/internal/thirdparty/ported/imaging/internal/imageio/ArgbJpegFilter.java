/*
 * Stores a row writer and pixel format in JpegFilter's sink and scratch fields, and unpacks packed
 * ARGB ints into separate bytes in A, R, G, B order.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.jpeg.JpegFilter;

class ArgbJpegFilter extends JpegFilter {
    public ArgbJpegFilter(RowWriter sink, PixelFormat2 scratch) {
        this.sink = sink;
        this.scratch = scratch;
    }

    /**
     * dst must hold 4 × src.length bytes; for example, 0x80FF0010 becomes 0x80, 0xFF, 0x00, 0x10.
     */
    @Override
    protected void convertInts(int[] src, byte[] dst) {
        int jdst = 0;
        for (int isrc = 0; isrc < src.length; isrc++) {
            int argb = src[isrc];
            byte a = (byte)(argb >> 24 & 0xFF);
            byte r = (byte)(argb >> 16 & 0xFF);
            byte g = (byte)(argb >> 8 & 0xFF);
            byte b = (byte)(argb & 0xFF);
            dst[jdst++] = a;
            dst[jdst++] = r;
            dst[jdst++] = g;
            dst[jdst++] = b;
        }
    }
}
