/*
 * Decodes rows of 16-bit RGBA samples stored as differences from the previous pixel into packed
 * 64-bit pixels that keep 16 bits per channel. Running totals modulo 65536 persist in fields
 * across emitPixels and copyPixels calls in one row and are zeroed by onRowStart. After
 * accumulating, emitPixels divides red, green and blue by alpha, treating them as premultiplied,
 * and writes one long per pixel. copyPixels advances the totals without output.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeltaRgba64Decoder extends BitmapRowConverter {

    private int runRed;
    private int runGreen;
    private int runBlue;
    private int runAlpha;
    private final int bytesPerPixel;
    private final boolean littleEndian;

    /**
     * Initializes a new instance of the {@link DeltaRgba64Decoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param byteOrder    The byte order of data.
     */
    public DeltaRgba64Decoder(int bitsPerPixel, int width, int height, Rectangle viewRect, int byteOrder) {
        super(bitsPerPixel, width, height, viewRect.Clone());
        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 is 0x4949 ("II"), the marker of little-endian data
        this.littleEndian = byteOrder == 18761;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void emitPixels(Object outputBuffer, int[] pos, ByteSource input, int inputPos, int count, int availInput) {
        // The output is long[] here because each of the four channels keeps 16 bits.
        long[] output = TypeHelper.<long[]>cast(outputBuffer, long[].class);
        int red = this.runRed;
        int green = this.runGreen;
        int blue = this.runBlue;
        int alpha = this.runAlpha;

        boolean littleEndian = this.littleEndian;
        for (int i = 0; i < count; i++) {
            long pixel;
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

            // Only these working copies are scaled below; red, green, blue and alpha keep the raw
            // totals for the next pixel.
            r = red;
            g = green;
            b = blue;
            a = alpha;
            // With zero alpha the colour totals are written unscaled, which also avoids dividing
            // by zero.
            if (a != 0) {
                // Example: alpha 32768 gives a factor of about 2.0, so a red total of 16384
                // becomes 32768.
                float coeff = (float) 65535 / a;
                r = TypeHelper.round(coeff * r + 0.5);
                g = TypeHelper.round(coeff * g + 0.5);
                b = TypeHelper.round(coeff * b + 0.5);
                // A colour total larger than alpha would scale past 65535, so each channel is
                // capped there.
                if (r > 65535) {
                    r = 65535;
                }
                if (g > 65535) {
                    g = 65535;
                }
                if (b > 65535) {
                    b = 65535;
                }
            }

            // Alpha fills bits 48-63, then red, green and blue take the 16-bit fields below it.
            pixel = ((long) a << 48) | ((long) r << 32) | ((long) g << 16) | b;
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

        for (int i = 0; i < count; i++) {
            // Samples read into short sign-extend above 0x7FFF, but the 0xFFFF masks below give
            // the same totals: 5 plus a sample of 0xFFFF (short -1) gives 4 either way.
            short r, g, b, a;
            if (littleEndian) {
                r = (short) (((input.byteAt(inputPos + 1) & 0xFF) << 8) | (input.byteAt(inputPos) & 0xFF));
                g = (short) (((input.byteAt(inputPos + 3) & 0xFF) << 8) | (input.byteAt(inputPos + 2) & 0xFF));
                b = (short) (((input.byteAt(inputPos + 5) & 0xFF) << 8) | (input.byteAt(inputPos + 4) & 0xFF));
                a = (short) (((input.byteAt(inputPos + 7) & 0xFF) << 8) | (input.byteAt(inputPos + 6) & 0xFF));
            } else {
                r = (short) (((input.byteAt(inputPos) & 0xFF) << 8) | (input.byteAt(inputPos + 1) & 0xFF));
                g = (short) (((input.byteAt(inputPos + 2) & 0xFF) << 8) | (input.byteAt(inputPos + 3) & 0xFF));
                b = (short) (((input.byteAt(inputPos + 4) & 0xFF) << 8) | (input.byteAt(inputPos + 5) & 0xFF));
                a = (short) (((input.byteAt(inputPos + 6) & 0xFF) << 8) | (input.byteAt(inputPos + 7) & 0xFF));
            }

            red = (red + r) & 0xFFFF;
            green = (green + g) & 0xFFFF;
            blue = (blue + b) & 0xFFFF;
            alpha = (alpha + a) & 0xFFFF;

            // The stride comes from bitsPerPixel / 8, so 64 bits per pixel step 8 bytes.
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
