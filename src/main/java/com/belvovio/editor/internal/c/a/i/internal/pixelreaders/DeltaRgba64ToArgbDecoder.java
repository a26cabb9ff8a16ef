/*
 * Decodes rows of 16-bit RGBA samples stored as differences from the previous pixel into packed
 * 8-bit ARGB ints. Running totals modulo 65536 carry across emitPixels and copyPixels calls within
 * one row and are reset by onRowStart. For each pixel, emitPixels divides the colour totals by
 * alpha when alpha is nonzero, then scales all four channels from 16 bits to 8 and clamps them.
 * copyPixels advances the totals over pixels that produce no output.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeltaRgba64ToArgbDecoder extends BitmapRowConverter {

    private int runRed;
    private int runGreen;
    private int runBlue;
    private int runAlpha;
    private final int bytesPerPixel;
    private final boolean littleEndian;

    /**
     * Initializes a new instance of the {@link DeltaRgba64ToArgbDecoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param byteOrder    The byte order of data.
     */
    public DeltaRgba64ToArgbDecoder(int bitsPerPixel, int width, int height, Rectangle viewRect, int byteOrder) {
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
        // Factor from the 16-bit range to 8 bits: 65535 maps to 255 before the 0.5 is added, hence
        // the clamps below.
        final float alphaRatio = (float) 255 / 65535;
        for (int i = 0; i < count; i++) {
            int pixel;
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

            // Masking wraps each total like 16-bit arithmetic: 65000 plus 1000 gives 464.
            red = (red + r) & 0xFFFF;
            green = (green + g) & 0xFFFF;
            blue = (blue + b) & 0xFFFF;
            alpha = (alpha + a) & 0xFFFF;

            // Only these copies are scaled; the fields keep raw totals so later deltas add onto
            // them.
            r = red;
            g = green;
            b = blue;
            a = alpha;
            // Skipped for zero alpha, which avoids division by zero and leaves the colour totals
            // unscaled.
            if (a != 0) {
                // No 65535 cap follows here; a colour total above alpha scales past it and is
                // caught by the 255 clamp after the 8-bit step. Example: alpha 32768 and red 16384
                // give red 32768, then about 128.
                float coeff = (float) 65535 / a;
                r = TypeHelper.round(coeff * r + 0.5);
                g = TypeHelper.round(coeff * g + 0.5);
                b = TypeHelper.round(coeff * b + 0.5);
            }

            // Example: a 16-bit 32768 gives about 127.5, plus 0.5, so about 128.
            r = TypeHelper.round(alphaRatio * r + 0.5f);
            g = TypeHelper.round(alphaRatio * g + 0.5f);
            b = TypeHelper.round(alphaRatio * b + 0.5f);
            a = TypeHelper.round(alphaRatio * a + 0.5f);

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
            pixel = (a << 24) | (r << 16) | (g << 8) | b;
            output[pos[0]++] = pixel;
            inputPos += this.bytesPerPixel;
        }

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

        // Must decode and accumulate exactly as emitPixels does, or the totals after a skipped run
        // drift.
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

            red = (red + r) & 0xFFFF;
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
        // Zeroing at each row start makes the row's first stored samples act as absolute values.
        this.runRed = this.runGreen = this.runBlue = this.runAlpha = 0;
    }
}
