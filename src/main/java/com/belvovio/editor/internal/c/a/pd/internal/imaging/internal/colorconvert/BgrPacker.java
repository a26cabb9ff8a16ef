/*
 * Packs three planar byte channels into three-byte pixels of an AWT image, copying samples
 * unchanged but writing the planes in reverse order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * BGR planar to RGB packed converter
 */
public class BgrPacker extends PixelConverter {
    /**
     * Converter from planar BGR to image data
     */
    public BgrPacker(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    /**
     * Converts planar BGR to packed RGB
     */
    @Override
    protected void convertRows(final byte[][] rows, final int rowStride) {
        int outIndex = 0;
        int inIndex = 0;

        final byte[] buf = ((DataBufferByte) this.image.getRaster().getDataBuffer()).getData();

        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                final int ix = inIndex++;

                // Plane 2 goes first and plane 0 last, so planes holding 10, 20 and 30 at a pixel
                // produce the output bytes 30, 20, 10.
                buf[outIndex++] = rows[2][ix];
                buf[outIndex++] = rows[1][ix];
                buf[outIndex++] = rows[0][ix];
            }
            // Skips the padding at the end of each input row, while the output runs on without
            // gaps.
            inIndex += rowStride - this.width;
        }
    }
}
