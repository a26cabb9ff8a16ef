/*
 * Writes a buffer back into the image one pixel at a time when the formats match, with each
 * subclass supplying the per-pixel callback.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public abstract class ProcessingConverter extends BaseBufferConverter {
    protected ProcessingConverter(RasterBitmap image, LockInfo syncData, PixelBuffer data) {
        super(image, syncData, data);
    }

    @Override
    protected void transfer() {
        // The callback receives a RasterCursor over the image region and a ByteCursor over the
        // source bytes, and the two advance in step.
        RasterCursor destCursor = new RasterCursor(left, top, width, height, getImage());
        ByteCursor sourceCursor = createPixelSource(sourceBytes());
        new RegionIterator(left, top, width, height, destCursor, sourceCursor).forEachPixel(createCallback());
    }

    protected abstract RegionIterator.PixelAction createCallback();

    @Override
    protected int mapIndex(int c) {
        // Identity mapping, so convertIndirect hands readPixel's value straight to the color
        // model.
        return c;
    }
}
