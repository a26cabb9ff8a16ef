/*
 * Decodes runs of source pixels whose first four bytes are R, G, B, A into packed 32-bit ARGB
 * ints, supplying the per-pixel step of BitmapRowConverter.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Argb32RowDecoder
        extends BitmapRowConverter {
    /**
     * This is the byte stride between source pixels: 32 bits gives 4, so any bytes beyond the
     * fourth are skipped.
     */
    protected final int bytesPerPixel;

    public Argb32RowDecoder(int bitsPerPixel, int width, int frameHeight, Rectangle clipRectangle) {
        // The base class gets a clone, so later changes to the caller's rectangle do not affect
        // this decoder.
        super(bitsPerPixel, width, frameHeight, clipRectangle.Clone());
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    protected void emitPixels(Object pixels, int[] pixelsOffset, ByteSource input, int inputOffset, int availReadBytesCount, int pixelCount) {
        int[] targetPixels = TypeHelper.cast(pixels, int[].class);
        for (int i = 0; i < pixelCount; i++) {
            // Source bytes are R, G, B, A; the packed pixel is ARGB.
            int pixel = (input.getByte(inputOffset + 3) & 0xff) << 24 |
                    (input.getByte(inputOffset) & 0xff) << 16 |
                    (input.getByte(inputOffset + 1) & 0xff) << 8 |
                    input.getByte(inputOffset + 2) & 0xff;
            // pixelsOffset is a one-element array used as an in/out cursor, so the caller sees the
            // advanced write position. For example, bytes 0x10 0x20 0x30 0x40 pack to 0x40102030.
            targetPixels[pixelsOffset[0]++] = pixel;
            inputOffset += this.bytesPerPixel;
        }
    }
}
