/*
 * Decodes rows of 16-bit RGBA samples stored as differences from the previous pixel into packed
 * 8-bit ARGB ints. Four running totals, kept modulo 65536 in fields, carry across emitPixels and
 * copyPixels calls within one row and are zeroed by onRowStart. emitPixels rebuilds each sample,
 * scales it from 0..65535 down to 0..255 and writes one int per pixel. copyPixels only advances
 * the totals over pixels that produce no output. The byte order given to the constructor decides
 * how each pair of bytes forms a sample.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeltaRgba16ToArgbDecoder extends BitmapRowConverter {

    private int runRed;
    private int runGreen;
    private int runBlue;
    private int runAlpha;
    private final int bytesPerPixel;
    /**
     * True only for the exact value 18761; any other byteOrder is read as big-endian.
     */
    private final boolean littleEndian;

    /**
     * Initializes a new instance of the {@link DeltaRgba16ToArgbDecoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param byteOrder    The byte order of data.
     */
    public DeltaRgba16ToArgbDecoder(int bitsPerPixel, int width, int height, Rectangle viewRect, int byteOrder) {
        super(bitsPerPixel, width, height, viewRect.Clone());
        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 is 0x4949 ("II"), the marker of little-endian data
        this.littleEndian = byteOrder == 18761;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void emitPixels(Object outputBuffer, int[] pos, ByteSource input, int inputPos, int count, int availInput) {
        int[] output = TypeHelper.<int[]>cast(outputBuffer, int[].class);
        int red = this.runRed;
        int green = this.runGreen;
        int blue = this.runBlue;
        int alpha = this.runAlpha;

        boolean littleEndian = this.littleEndian;
        // Factor mapping the 16-bit range onto 8 bits: 65535 maps to 255 and 32768 to about 127.5
        // before rounding.
        final float alphaRatio = (float)255 / 65535;
        for (int i = 0; i < count; i++) {
            int pixel;
            int r, g, b, a;
            if (littleEndian) {
                // Little-endian: the byte at the higher offset is the high half, so bytes 0x34,
                // 0x12 give 0x1234.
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

            // Masking wraps the total like 16-bit arithmetic: 65000 plus 1000 gives 464.
            red =  (red + r) & 0xFFFF;
            green = (green + g) & 0xFFFF;
            blue = (blue + b) & 0xFFFF;
            alpha = (alpha + a) & 0xFFFF;

            // Adding 0.5 before rounding takes 65535 to 255.5, so the result may exceed 255; the
            // clamps below cap each channel there.
            r = TypeHelper.round(alphaRatio * red + 0.5f);
            g = TypeHelper.round(alphaRatio * green + 0.5f);
            b = TypeHelper.round(alphaRatio * blue + 0.5f);
            a = TypeHelper.round(alphaRatio * alpha + 0.5f);

            if (r > 255) {
                r = 255;
            }
            if (g > 255) {
                g = 255;
            }
            if (b > 255) {
                b = 255;
            }
            if (a > 255) {
                a = 255;
            }

            // Alpha lands in the top byte, so any alpha of 128 or more makes the packed int
            // negative.
            pixel = (a<<24) | (r<<16) | (g<<8) | b;
            output[pos[0]++] = pixel;
            inputPos += this.bytesPerPixel;
        }

        // The raw totals, not the scaled 8-bit values, are saved so later calls keep adding deltas
        // to them.
        this.runRed = red;
        this.runGreen = green;
        this.runBlue = blue;
        this.runAlpha = alpha;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void copyPixels(ByteSource input, int inputPos, int count, int availInput) {
        boolean littleEndian = this.littleEndian;
        int red = this.runRed;
        int green = this.runGreen;
        int blue = this.runBlue;
        int alpha = this.runAlpha;

        // Decodes and accumulates exactly as emitPixels does; the two must stay in step or pixels
        // after a skipped run come out wrong.
        for (int i = 0; i < count; i++) {
            int r, g, b, a;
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

            red =  (red + r) & 0xFFFF;
            green = (green + g) & 0xFFFF;
            blue = (blue + b) & 0xFFFF;
            alpha = (alpha + a) & 0xFFFF;

            inputPos += this.bytesPerPixel;
        }

        this.runRed = red;
        this.runGreen = green;
        this.runBlue = blue;
        this.runAlpha = alpha;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void onRowStart() {
        // Each row restarts from zero, so its first pixel's stored samples act as absolute values.
        this.runRed = this.runGreen = this.runBlue = this.runAlpha = 0;
    }
}
