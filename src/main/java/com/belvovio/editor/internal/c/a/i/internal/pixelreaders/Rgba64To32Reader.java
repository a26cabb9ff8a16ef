/*
 * Reads 16-bit-per-channel premultiplied RGBA pixels, eight bytes each, and writes them as
 * unpremultiplied 8-bit ARGB packed into ints. Each pixel is first divided by its alpha at full
 * 16-bit precision. Every channel, alpha included, is then scaled down to 0..255 and clamped. No
 * state is kept between pixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Converts 16bit(premultiplied) RGB pixels to 32bit unpremultiplied RGB pixels.
 */
public class Rgba64To32Reader extends BitmapRowConverter {
    private final int bytesPerPixel;
    private final boolean littleEndian;

    public Rgba64To32Reader(int bitsPerPixel, int width, int height, Rectangle pixelRange, int byteOrder) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
        // 18761 is 0x4949, the "II" (little-endian) byte order mark
        this.littleEndian = byteOrder == 18761;
        // Stride only; the first eight bytes of each pixel are read.
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        int[] pixels = TypeHelper.cast(array, int[].class);
        boolean isLittleEndian = this.littleEndian;
        for (int i = 0; i < count; i++, inputIdx += this.bytesPerPixel) {
            int red, green, blue, alpha;
            if (isLittleEndian) {
                red = (input.getByte(inputIdx + 1) & 0xFF) << 8
                        | (input.getByte(inputIdx) & 0xFF);
                green = (input.getByte(inputIdx + 3) & 0xFF) << 8
                        | (input.getByte(inputIdx + 2) & 0xFF);
                blue = (input.getByte(inputIdx + 5) & 0xFF) << 8
                        | (input.getByte(inputIdx + 4) & 0xFF);
                alpha = (input.getByte(inputIdx + 7) & 0xFF) << 8
                        | (input.getByte(inputIdx + 6) & 0xFF);
            } else {
                red = (input.getByte(inputIdx) & 0xFF) << 8
                        | (input.getByte(inputIdx + 1) & 0xFF);
                green = (input.getByte(inputIdx + 2) & 0xFF) << 8
                        | (input.getByte(inputIdx + 3) & 0xFF);
                blue = (input.getByte(inputIdx + 4) & 0xFF) << 8
                        | (input.getByte(inputIdx + 5) & 0xFF);
                alpha = (input.getByte(inputIdx + 6) & 0xFF) << 8
                        | (input.getByte(inputIdx + 7) & 0xFF);
            }
            int r, g, b;
            // A zero alpha would divide by zero, so the colors pass through unchanged and are only
            // scaled down.
            if (alpha != 0) {
                // For example, red 30000 with alpha 20000 gives a ratio of 3.27675 and a result of
                // 98303, beyond the 16-bit range; nothing clamps it here, and the later limit of
                // 255 catches it.
                float alphaRatio = 65535f / alpha;
                r = TypeHelper.toInt(red * alphaRatio + 0.5);
                g = TypeHelper.toInt(green * alphaRatio + 0.5);
                b = TypeHelper.toInt(blue * alphaRatio + 0.5);
            } else {
                r = red;
                g = green;
                b = blue;
            }
            // Maps 0..65535 onto 0..255, so red 32768 gives 32768 × 0.003891 + 0.5 ≈ 128.0, which
            // becomes 128.
            float colorRatio = 255f / 65535;
            r = TypeHelper.toInt(r * colorRatio + 0.5f);
            g = TypeHelper.toInt(g * colorRatio + 0.5f);
            b = TypeHelper.toInt(b * colorRatio + 0.5f);
            alpha = TypeHelper.toInt(alpha * colorRatio + 0.5f);
            // Clamping comes after scaling, so overshoot from unpremultiplying, such as the 98303
            // above becoming about 383, still ends at 255.
            if (alpha > 255) {
                alpha = 255;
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
            // Alpha goes in the top byte, then red, green and blue.
            pixels[index[0]++] = alpha << 24 | r << 16 | g << 8 | b;
        }
    }
}
