/*
 * Packs three planar byte channels into three-byte pixels of an AWT image, copying the samples
 * unchanged and keeping the plane order 0, 1, 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * RGB planar to packed converter
 */
public class RgbPacker extends PixelConverter {
    public RgbPacker(int width, int height, BufferedImage output) {
        super(width, height, output);
    }

    // <summary>
    // Converter
    // </summary>
    // <param name="rows">RGB rows</param>
    // <param name="rowStride">Row stride</param>
    @Override
    protected void convertRows(final byte[][] rows, final int rowStride) {
        int outIndex = 0;
        int inIndex = 0;

        final byte[] buf = ((DataBufferByte) this.image.getRaster().getDataBuffer()).getData();

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                final int ix = inIndex++;

                // The output index runs on across rows, so the buffer fills as width × height × 3
                // contiguous bytes with no row padding.
                buf[outIndex++] = rows[0][ix];
                buf[outIndex++] = rows[1][ix];
                buf[outIndex++] = rows[2][ix];
            }
            // Skips the rowStride − width padding samples at the end of each input row; rowStride
            // must be at least width.
            inIndex += rowStride - this.width;
        }
    }
}
