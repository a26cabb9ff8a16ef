/*
 * Reconstructs premultiplied 8-bit RGBA pixels from byte deltas and writes them unpremultiplied as
 * packed ARGB ints. Like the plain delta reader, it keeps per-channel running sums in fields that
 * onRowStart zeroes. Both emitPixels and copyPixels advance those sums, so pixels consumed without
 * output still feed later deltas. It takes bytesPerPixel from UnassociatedAlphaRgbaReader but
 * replaces that class's conversion loop entirely.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Converts 32bit premultiplied RGB pixels with delta byte encoding to unpremultiplied 32bit RGB pixels.
 */
public class Rgba32DeltaUnpremultiplyReader extends UnassociatedAlphaRgbaReader {
    private byte redSum;
    private byte greenSum;
    private byte blueSum;
    private byte alphaSum;

    public Rgba32DeltaUnpremultiplyReader(int bitsPerPixel, int width, int height, Rectangle pixelRange) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        int[] pixels = TypeHelper.cast(array, int[].class);
        int red = this.redSum & 0xFF;
        int green = this.greenSum & 0xFF;
        int blue = this.blueSum & 0xFF;
        int alpha = this.alphaSum & 0xFF;
        for (int i = 0; i < count; i++, inputIdx += this.bytesPerPixel) {
            alpha = (byte) ((input.getByte(inputIdx + 3) & 0xFF) + alpha) & 0xFF;
            red = (byte) ((input.getByte(inputIdx) & 0xFF) + red) & 0xFF;
            green = (byte) ((input.getByte(inputIdx + 1) & 0xFF) + green) & 0xFF;
            blue = (byte) ((input.getByte(inputIdx + 2) & 0xFF) + blue) & 0xFF;
            // With alpha 0 the scale stays 0, so every color comes out 0 and the stored pixel is
            // 0; this also avoids dividing by zero.
            double alphaScale = 0;
            if (alpha != 0) {
                alphaScale = 255D / alpha;
            }
            // The scale acts only on the output, and the running sums stay premultiplied so the
            // next delta is added to the value the encoder used; for example, red 64 with alpha
            // 128 gives 64 × 1.992 + 0.5 = 128.0, so 128.
            int r = TypeHelper.toInt(red * alphaScale + 0.5);
            int g = TypeHelper.toInt(green * alphaScale + 0.5);
            int b = TypeHelper.toInt(blue * alphaScale + 0.5);
            // A premultiplied color larger than its alpha overshoots, for example red 200 with
            // alpha 100 gives 510.5, so each channel is clamped to 255.
            if (r > 255) {
                r = 255;
            }
            if (g > 255) {
                g = 255;
            }
            if (b > 255) {
                b = 255;
            }
            pixels[index[0]++] = alpha << 24 | r << 16 | g << 8 | b;
        }
        this.redSum = (byte) red;
        this.greenSum = (byte) green;
        this.blueSum = (byte) blue;
        this.alphaSum = (byte) alpha;
    }

    @Override
    protected void onRowStart() {
        this.redSum = this.greenSum = this.blueSum = this.alphaSum = 0;
    }

    @Override
    protected void copyPixels(ByteSource input, int startIdx, int yIdx, int toCopy) {
        int red = this.redSum & 0xFF;
        int green = this.greenSum & 0xFF;
        int blue = this.blueSum & 0xFF;
        int alpha = this.alphaSum & 0xFF;
        for (int x = 0; x < toCopy; x++, startIdx += this.bytesPerPixel) {
            alpha = (byte) ((input.getByte(startIdx + 3) & 0xFF) + alpha) & 0xFF;
            red = (byte) ((input.getByte(startIdx) & 0xFF) + red) & 0xFF;
            green = (byte) ((input.getByte(startIdx + 1) & 0xFF) + green) & 0xFF;
            blue = (byte) ((input.getByte(startIdx + 2) & 0xFF) + blue) & 0xFF;
        }
        this.redSum = (byte) red;
        this.greenSum = (byte) green;
        this.blueSum = (byte) blue;
        this.alphaSum = (byte) alpha;
    }
}
