/*
 * Converts planar YCbCr samples to packed three-byte pixels using the fixed-point chroma tables in
 * YccTables and the lookup table of JpegDecoder's default ColorProfile. Each pixel's luma is added
 * to a per-channel chroma term, and that sum, moved by the profile offset, indexes the lookup
 * table to give the output byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.BitUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Convert YCbCr color space to RGB color space.
 */
public class YccToRgbConverter extends PixelConverter {
    private final ColorProfile colorProfile;

    public YccToRgbConverter(int width, int height, BufferedImage image) {
        super(width, height, image);
        this.colorProfile = JpegDecoder.getDefaultTable();
    }

    /**
     * Convert to RGB
     *
     * @param rows      YCc rows
     * @param rowStride Width
     */
    @Override
    protected void convertRows(final byte[][] rows, final int rowStride) {
        final int off = this.colorProfile.getOffset();
        final byte[] lookup = this.colorProfile.getTable();

        final byte[] buf = ((DataBufferByte) this.image.getRaster().getDataBuffer()).getData();

        int outIndex = 0;
        int inIndex = 0;

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                final int ix = inIndex++;
                final short yv = (short) (rows[0][ix] & 0xff);
                final short cb = (short) (rows[1][ix] & 0xff);
                final short cr = (short) (rows[2][ix] & 0xff);

                // Blue comes first and red last, so each packed triple is in blue, green, red
                // order. A neutral chroma of 128 maps to zero in every table, so all three bytes
                // become lookup[off + yv].
                buf[outIndex++] = lookup[off + yv + YccTables.cbToBlue[cb]];
                // cbToGreen already carries the rounding half-unit, so the sum of both raw
                // fixed-point products only needs the 13-bit right shift to become an integer
                // term.
                buf[outIndex++] = lookup[off + yv + BitUtils.shiftRight(YccTables.cbToGreen[cb] + YccTables.crToGreen[cr], YccTables.FIXED_SHIFT)];
                buf[outIndex++] = lookup[off + yv + YccTables.crToRed[cr]];
            }
            // Skips the rowStride minus width padding samples at the end of each input row; the
            // output stays contiguous.
            inIndex += rowStride - this.width;
        }
    }
}
