package com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.jpeg.JpegFilter;

/**
 * JpegFilter for sampling 4, the untransformed three-component frame (JpegImage2 writes an Adobe
 * marker with transform 0 for it): the R, G and B bytes of each pixel, alpha dropped.
 */
public class GrayscaleFilter extends JpegFilter {
    public GrayscaleFilter(RowWriter sink) {
        this.sink = sink;
        this.scratch = PixelFormat2.rgb24Bpp();
    }

    @Override
    protected void convertInts(int[] src, byte[] dst) {
        int jdst = 0;
        for (int isrc = 0; isrc < src.length; isrc++) {
            int argb = src[isrc];
            dst[jdst++] = (byte) (argb >> 16 & 0xFF);
            dst[jdst++] = (byte) (argb >> 8 & 0xFF);
            dst[jdst++] = (byte) (argb & 0xFF);
        }
    }
}
