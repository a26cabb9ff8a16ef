/*
 * Builds 32-bit ARGB ints from components produced by a ByteBlockDecoder instead of reading fixed
 * offsets. convertRun asks the decoder for one component array per pixel and uses entries 0 to 3.
 * onPendingFlush resets the decoder and writeBits passes its arguments straight to it, so all
 * stream state lives in the decoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UnpremultiplyingArgbRowDecoder extends PixelStreamBase {
    private final ByteBlockDecoder blockDecoder;

    public UnpremultiplyingArgbRowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle, ByteBlockDecoder byteBlockDecoder) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        blockDecoder = byteBlockDecoder;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            // decodeBlock works on position[0], and copying the value back lets the decoder decide
            // how many bytes each pixel consumes.
            int[] position = new int[]{index};
            byte[] components = blockDecoder.decodeBlock(src, position);
            index = position[0];
            // Entry 3 becomes alpha and entries 0, 1 and 2 become red, green and blue, with no
            // scaling.
            pixels[buffer[0]++] = (((components[3]) & 255) << 24) | (((components[0]) & 255) << 16) | (((components[1]) & 255) << 8) | ((components[2]) & 255);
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
