/*
 * Encodes each pixel of the locked region as one 16-bit value written low byte first. It serves
 * both the direct path and the color-model conversion path.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public abstract class Int16Converter extends CallbackConverter {
    protected Int16Converter(RasterBitmap image, LockInfo syncData) {
        super(image, syncData);
    }

    @Override
    protected RegionIterator.PixelAction createCallback() {
        return new RegionIterator.PixelAction() {
            @Override
            public void apply(RasterCursor sc, ByteCursor dc) {
                int input = sc.readSample();
                // The cast keeps only the low 16 bits of the raster sample, so any wider sample
                // loses its upper bits.
                short argb = (short) input;
                writePixel(argb, dc);
            }
        };
    }

    @Override
    protected void writePixel(int c, ByteCursor sc) {
        // Low byte first: 0x1234 is written as 0x34 then 0x12.
        sc.writeByte((byte) (c >> 0));
        sc.writeByte((byte) (c >> 8));
    }

    @Override
    protected abstract int mapIndex(int rgb);
}
