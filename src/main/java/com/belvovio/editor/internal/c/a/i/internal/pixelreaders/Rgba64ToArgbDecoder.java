/*
 * Converts rows of 16-bit RGBA samples, stored directly rather than as differences, into packed
 * 8-bit ARGB ints. Each sample is scaled by 255/65535 and clamped, with no division by alpha and
 * no state carried between pixels or calls, so it overrides neither onRowStart nor copyPixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgba64ToArgbDecoder extends BitmapRowConverter {

    private final int bytesPerPixel;
    private final boolean littleEndian;

    /**
     * Initializes a new instance of the {@link Rgba64ToArgbDecoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param byteOrder    The byte order of data.
     */
    public Rgba64ToArgbDecoder(int bitsPerPixel, int width, int height, Rectangle viewRect, int byteOrder) {
        super(bitsPerPixel, width, height, viewRect.Clone());
        // 18761 is 0x4949 ("II"), the marker of little-endian data
        this.littleEndian = byteOrder == 18761;
        // Stride in bytes; 64 bits give 8, and any bytes past the eight read per pixel are
        // skipped.
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void emitPixels(Object outputBuffer, int[] pos, ByteSource input, int inputPos, int count, int availInput) {
        int[] output = TypeHelper.<int[]>cast(outputBuffer, int[].class);
        boolean littleEndian = this.littleEndian;
        final float alphaRatio = (float) 255 / 65535;
        for (int i = 0; i < count; i++) {
            int pixel;
            int r, g, b, a;
            // Little-endian pairs put the high byte second: 0x34, 0x12 read as 0x1234.
            if (littleEndian) {
                r = ((input.byteAt(inputPos + 1) & 0xFF) << 8) | (input.byteAt(inputPos) & 0xFF);
                g = ((input.byteAt(inputPos + 3) & 0xFF) << 8) | (input.byteAt(inputPos + 2) & 0xFF);
                b = ((input.byteAt(inputPos + 5) & 0xFF) << 8) | (input.byteAt(inputPos + 4) & 0xFF);
                a = ((input.byteAt(inputPos + 7) & 0xFF) << 8) | (input.byteAt(inputPos + 6) & 0xFF);
            } else {
                r = ((input.byteAt(inputPos) & 0xFF) << 8) | (input.byteAt(inputPos + 1) & 0xFF);
                g = ((input.byteAt(inputPos + 2) & 0xFF) << 8) | (input.byteAt(inputPos + 3) & 0xFF);
                b = ((input.byteAt(inputPos + 4) & 0xFF) << 8) | (input.byteAt(inputPos + 5) & 0xFF);
                a = ((input.byteAt(inputPos + 6) & 0xFF) << 8) | (input.byteAt(inputPos + 7) & 0xFF);
            }

            // Example: 0xFFFF gives 255.5 and 0x8000 about 128.0 before rounding; the clamps below
            // keep each channel at most 255.
            r = TypeHelper.round(alphaRatio * r + 0.5f);
            g = TypeHelper.round(alphaRatio * g + 0.5f);
            b = TypeHelper.round(alphaRatio * b + 0.5f);
            a = TypeHelper.round(alphaRatio * a + 0.5f);

            if (a > 255) {
                a = 255;
            }
            if (r > 255) {
                r = 255;
            }
            if (g > 255) {
                g = 255;
            }
            if (b > 255) {
                b = 255;
            }

            // Alpha lands in the top byte, so the packed int is negative whenever alpha is 128 or
            // more.
            pixel = (a << 24) | (r << 16) | (g << 8) | b;
            output[pos[0]++] = pixel;
            inputPos += this.bytesPerPixel;
        }
    }
}
