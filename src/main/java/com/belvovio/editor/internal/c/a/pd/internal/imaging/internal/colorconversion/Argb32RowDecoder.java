/*
 * Unpacks rows of four-byte pixels into packed 32-bit ARGB ints, one int per pixel. convertRun
 * takes bytes 0, 1 and 2 of each pixel as red, green and blue and byte 3 as alpha, then steps
 * ahead by the pixel size in bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Argb32RowDecoder extends PixelStreamBase {
    // Size of the one pixel
    protected final int stride;

    public Argb32RowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        // For example, 32 bits per pixel gives a 4-byte step.
        stride = bitsPerPixel / 8;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            // buffer[0] is a write cursor shared with the caller through the array, so each pixel
            // advances it by one and the caller sees the new position.
            pixels[buffer[0]++] = ((src.getByteAt(index + 3) & 255) << 24) | ((src.getByteAt(index) & 255) << 16) | ((src.getByteAt(index + 1) & 255) << 8) | (src.getByteAt(index + 2) & 255);
            index += stride;
        }
    }
}
