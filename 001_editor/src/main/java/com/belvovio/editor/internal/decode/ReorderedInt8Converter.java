/*
 * Encodes each pixel of the locked region as four 16-bit values, each written low byte first, and
 * reorders the four raster samples on the way.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public abstract class ReorderedInt8Converter extends ByteEncoderConverter {
    protected ReorderedInt8Converter(RasterBitmap image, LockInfo syncData) {
        super(image, syncData);
    }

    @Override
    protected RegionIterator.PixelAction createCallback() {
        return new RegionIterator.PixelAction() {
            @Override
            public void apply(RasterCursor sc, ByteCursor dc) {
                // Samples are read in raster order but written third, second, first, fourth:
                // samples 1, 2, 3, 4 come out as 3, 2, 1, 4.
                int afirst = sc.readSample();
                int ared = sc.readSample();
                int agreen = sc.readSample();
                int ablue = sc.readSample();
                // Only the low 16 bits of each sample are written.
                dc.writeByte((byte) (0xFF & agreen));
                dc.writeByte((byte) (0xFF & (agreen >> 8)));

                dc.writeByte((byte) (0xFF & ared));
                dc.writeByte((byte) (0xFF & (ared >> 8)));

                dc.writeByte((byte) (0xFF & afirst));
                dc.writeByte((byte) (0xFF & (afirst >> 8)));

                dc.writeByte((byte) (0xFF & ablue));
                dc.writeByte((byte) (0xFF & (ablue >> 8)));
            }
        };

    }
}
