/*
 * Turns premultiplied components from a ByteBlockDecoder into straight-alpha 32-bit ARGB ints.
 * convertRun asks the decoder for one component array per pixel and divides red, green and blue by
 * alpha. onPendingFlush resets the decoder and writeBits passes its arguments straight to it, so
 * all stream state lives in the decoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UnpremultiplyingRowDecoder extends PixelStreamBase {
    private final ByteBlockDecoder blockDecoder;

    public UnpremultiplyingRowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle, ByteBlockDecoder byteBlockDecoder) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        blockDecoder = byteBlockDecoder;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            // decodeBlock reads at position[0], and the value copied back sets where the next
            // pixel starts, so the step per pixel is left to the decoder.
            int[] position = new int[]{index};
            byte[] components = blockDecoder.decodeBlock(src, position);
            index = position[0];
            // alpha holds a signed byte, so it is masked with 255 wherever it is used; a stored
            // 0xFF is -1 here but 255 after masking.
            int alpha = components[3];
            // Zero alpha yields 0 and skips the division.
            if ((alpha & 255) == 0) {
                pixels[buffer[0]++] = 0;
            } else {
                float f = 255.0f / ((float) (alpha & 255));
                // For alpha 51 and red 25, f is 5, giving 125.5 before conversion; values past 255
                // are capped below.
                int red = TypeHelper.toInt((f * ((float) ((components[0]) & 255))) + 0.5f);
                int green = TypeHelper.toInt((f * ((float) ((components[1]) & 255))) + 0.5f);
                int blue = TypeHelper.toInt(((f * ((float) ((components[2]) & 255))) + 0.5f));
                if (red > 255) {
                    red = 255;
                }
                if (green > 255) {
                    green = 255;
                }
                if (blue > 255) {
                    blue = 255;
                }
                pixels[buffer[0]++] = (alpha & 255) << 24 | (red << 16) | (green << 8) | blue;
            }
        }
    }

    @Override
    protected void onPendingFlush() {
        blockDecoder.reset();
    }

    @Override
    protected void writeBits(ByteRasterBuffer source, int offset, int pixelCount, int bitsOffset) {
        blockDecoder.writeBits(source, offset, pixelCount, bitsOffset);
    }
}
