/*
 * Converts rows of three 16-bit samples per pixel into opaque 32-bit ARGB ints by scaling each
 * channel to 8 bits. Each pixel is independent, so no state is kept between runs. The
 * constructor's byte order only decides which byte of a sample is the high one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb48ToArgbRowDecoder extends PixelStreamBase {

    private final int stride;
    private final boolean littleEndian;

    public Rgb48ToArgbRowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle, int byteOrder) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        // 18761 (0x4949, "II") selects low-byte-first samples
        littleEndian = byteOrder == 18761;
        // With 64 bits per pixel the stride is 8 and only the first six bytes are read.
        stride = bitsPerPixel / 8;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        boolean isLittleEndian = littleEndian;
        // Scales 16-bit samples down to 8 bits
        float f = 255.0f / 65535.0f;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            int red;
            int green;
            int blue;
            if (isLittleEndian) {
                // Low byte first, so bytes 0xFF then 0x00 give 0x00FF; in the else branch the same
                // bytes give 0xFF00.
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
            // Maps 0..65535 onto 0..255 with rounding: a sample of 65535 gives about 255.5 before
            // conversion, and 0 gives 0.5.
            int red8 = TypeHelper.toInt((f * ((float) red)) + 0.5f);
            int green8 = TypeHelper.toInt((f * ((float) green)) + 0.5f);
            int blue8 = TypeHelper.toInt((f * ((float) blue)) + 0.5f);
            // Clamps in case converting a value near 255.5 yields 256.
            if (red8 > 255) {
                red8 = 255;
            }
            if (green8 > 255) {
                green8 = 255;
            }
            if (blue8 > 255) {
                blue8 = 255;
            }
            // -16777216 is 0xFF000000, which makes every pixel opaque.
            pixels[buffer[0]++] = (green8 << 8) | ((-16777216 | (red8 << 16)) | blue8);
            index += stride;
        }
    }
}
