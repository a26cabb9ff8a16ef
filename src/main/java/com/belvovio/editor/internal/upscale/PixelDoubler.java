/*
 * Doubles each sample of the first Width >> 1 columns of every row into the same row of a new
 * Width by Height buffer.
 */
package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;

/**
 * Double a scanline
 * <p/>
 * Rescales along the horizontal axis using pixel doubling.
 */
class PixelDoubler implements OutputTransform {

    private final FrameHeader source;
    private final int index;

    public PixelDoubler(FrameHeader frame, int index) {
        this.source = frame;
        this.index = index;
    }

    @Override
    public final byte[] transform(final byte[] inp, final int Width, final int Height) {
        byte[] outp;

        outp = new byte[Width * Height];

        for (int j = 0; j < Height; j++) {
            int outPtr = 0;
            int lineOffset = Width * j;
            // A row starting 7, 9 with Width 4 becomes 7, 7, 9, 9; with an odd Width the last byte
            // of each row stays 0.
            for (int x = 0; x < Width >> 1; x++) {
                byte iv = inp[lineOffset + x];
                outp[lineOffset + outPtr] = iv;
                outp[lineOffset + outPtr + 1] = iv;
                outPtr += 2;
            }
        }

        return outp;
    }
}
