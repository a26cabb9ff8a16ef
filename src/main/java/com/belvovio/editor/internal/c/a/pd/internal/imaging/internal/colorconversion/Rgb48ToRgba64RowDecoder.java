/*
 * Repacks rows of three 16-bit samples per pixel into 64-bit pixels without changing precision,
 * and uses the constructor's byte order to assemble each sample. No state is kept between runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb48ToRgba64RowDecoder extends PixelStreamBase {

    private final int stride;
    private final boolean littleEndian;

    public Rgb48ToRgba64RowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle, int byteOrder) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        // Six bytes per pixel are read; a larger bitsPerPixel only widens the step.
        stride = bitsPerPixel / 8;
        // 18761 (0x4949, "II") selects low-byte-first samples
        littleEndian = byteOrder == 18761;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        long[] pixels = (long[]) TypeHelper.castTo(o, long[].class);
        boolean isLittleEndian = littleEndian;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            int red;
            int green;
            int blue;
            if (isLittleEndian) {
                // Low byte first, so bytes 0x34 then 0x12 give 0x1234; the else branch reads the
                // high byte first.
                red = (src.getByteAt(index + 1) & 255) << 8;
                red |= src.getByteAt(index) & 255;
                green = ((src.getByteAt(index + 3) & 255) << 8) | (src.getByteAt(index + 2) & 255);
                blue = ((src.getByteAt(index + 5) & 255) << 8) | (src.getByteAt(index + 4) & 255);
            } else {
                red = (src.getByteAt(index) & 255) << 8;
                red |= src.getByteAt(index + 1) & 255;
                green = ((src.getByteAt(index + 2) & 255) << 8) | (src.getByteAt(index + 3) & 255);
                blue = ((src.getByteAt(index + 4) & 255) << 8) | (src.getByteAt(index + 5) & 255);
            }
            // Alpha is forced to 0xFFFF in the top 16 bits, followed by 16-bit red, green and blue
            // fields; red 0x1234, green 0 and blue 0xFFFF give 0xFFFF12340000FFFF.
            pixels[buffer[0]++] = 0xffff000000000000L | ((long) red << 32) | ((long) green << 16) | blue;
            index += stride;
        }
    }
}
