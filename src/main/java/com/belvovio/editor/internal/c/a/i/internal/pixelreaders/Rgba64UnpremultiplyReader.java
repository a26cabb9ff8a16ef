/*
 * Reads 16-bit-per-channel premultiplied RGBA pixels, eight bytes each in red, green, blue, alpha
 * order. It divides each color by its alpha and writes the result as a long with 16 bits per
 * channel. Alpha itself is written as read, and no state is kept between pixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Converts 16bit(premultiplied) RGB pixels to unpremultiplied 64bit RGB pixels.
 */
public class Rgba64UnpremultiplyReader extends BitmapRowConverter {
    private final int bytesPerPixel;
    private final boolean littleEndian;

    public Rgba64UnpremultiplyReader(int bitsPerPixel, int width, int height, Rectangle pixelRange, int byteOrder) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
        // Stride between pixels; only the first eight bytes of each pixel are read.
        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 is 0x4949, the "II" (little-endian) byte order mark
        this.littleEndian = byteOrder == 18761;
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        long[] pixels = TypeHelper.cast(array, long[].class);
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
            // With alpha 0 the colors are kept as read instead of dividing by zero, and the pixel
            // keeps its alpha of 0.
            if (alpha != 0) {
                // For example, red 16384 with alpha 32768 gives a ratio just under 2 and 32767.5 +
                // 0.5 = 32768.
                float alphaRatio = 65535f / alpha;
                r = TypeHelper.toInt(red * alphaRatio + 0.5);
                g = TypeHelper.toInt(green * alphaRatio + 0.5);
                b = TypeHelper.toInt(blue * alphaRatio + 0.5);
            } else {
                r = red;
                g = green;
                b = blue;
            }
            // A premultiplied color above its alpha overshoots, for example red 40000 with alpha
            // 20000 gives about 131070, so each channel is clamped to 65535 to keep its 16-bit
            // field from spilling into the next one.
            if (r > 65535) {
                r = 65535;
            }
            if (g > 65535) {
                g = 65535;
            }
            if (b > 65535) {
                b = 65535;
            }
            pixels[index[0]++] = (long) alpha << 48 | (long) r << 32 | (long) g << 16 | b;
        }
    }
}
