/*
 * Packs four planar byte channels into four-byte pixels of an AWT image, replacing every sample s
 * with 255 − s.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * CMYK planar to packed converter with an inverse
 */
public class InvertedCmykPacker extends PixelConverter {
    public InvertedCmykPacker(final int width, final int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertRows(final byte[][] rows, final int rowStride) {
        int outIndex = 0;
        int inIndex = 0;

        final byte[] buf = ((DataBufferByte) this.image.getRaster().getDataBuffer()).getData();

        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                final int ix = inIndex++;

                // The byte is sign-extended before the subtraction, but masking with 0xff gives
                // 255 minus the unsigned value: 0xFF (−1) gives 256 and then 0, 0x80 (−128) gives
                // 383 and then 127, and 10 gives 245.
                buf[outIndex++] = (byte) ((255 - rows[0][ix]) & 0xff);
                buf[outIndex++] = (byte) ((255 - rows[1][ix]) & 0xff);
                buf[outIndex++] = (byte) ((255 - rows[2][ix]) & 0xff);
                buf[outIndex++] = (byte) ((255 - rows[3][ix]) & 0xff);
            }
            // Skips the padding at the end of each input row; rowStride must be at least width.
            inIndex += rowStride - this.width;
        }
    }
}
