/*
 * Copies a single byte plane into the image's byte buffer without any conversion, one byte per
 * sample.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Single planar to packed converter
 */
public class DirectCopier extends PixelConverter {
    public DirectCopier(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    /**
     * Direct copy
     */
    @Override
    protected void convertRows(final byte[][] rows, final int rowStride) {
        int outIndex = 0;
        int inIndex = 0;

        final byte[] buf = ((DataBufferByte) this.image.getRaster().getDataBuffer()).getData();

        // When the input rows carry no padding, the whole buffer is filled in one call, and
        // rows[0] must then hold at least buf.length bytes.
        if (rowStride == this.width) {
            System.arraycopy(rows[0], 0, buf, 0, buf.length);
        } else {
            for (int y = 0; y < this.height; ++y) {
                System.arraycopy(rows[0], inIndex, buf, outIndex, this.width);
                outIndex += this.width;
                // Together with the next step, this advances the input by rowStride per row while
                // the output advances only by width, which drops the padding.
                inIndex += this.width;
                inIndex += rowStride - this.width;
            }
        }
    }
}
