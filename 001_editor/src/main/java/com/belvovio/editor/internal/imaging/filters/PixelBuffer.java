/*
 * Wraps a RasterBitmap with a full-size byte copy of its locked pixels. Callers edit getBuffer.
 * unlock then copies the bytes back and returns the bitmap, and dispose releases the lock. unlock
 * must come before dispose for edits to land.
 */
package com.belvovio.editor.internal.imaging.filters;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class PixelBuffer implements IDisposable {
    private RasterBitmap source;
    private RawBitmap lockedBitmap;
    private Guid2 pixelPointer;
    private int length;
    private byte[] buffer;

    public final int getStride() {
        return lockedBitmap.getStride();
    }

    public PixelBuffer(RasterBitmap bitmapData) {
        source = bitmapData;
        // lock the whole bitmap and copy its pixels into a local buffer
        lockedBitmap = source.lockRegion( new Rectangle2(0, 0, source.getWidth32(), source.getHeight20()), 3, 2498570);
        pixelPointer = lockedBitmap.getPixelData();
        // Covers whole rows at the locked stride, including any row padding.
        length = getStride() * source.getHeight20();
        buffer = new byte[length];
        BufferCopy.copyBytesFrom(pixelPointer,buffer, 0, length);
    }

    /**
     * Returns the live array, so the caller's writes are what unlock copies back.
     */
    public final byte[] getBuffer() {
        return buffer;

    }

    public final RasterBitmap unlock() {
        BufferCopy.copyBytesTo( buffer, 0, pixelPointer, length);
        return source;
    }

    @Override
    public final void dispose() {
        source.unlockRegion(lockedBitmap);
    }

    /**
     * Returns the locked bitmap's width, which GaussianBlur uses as the row length. getWidth
     * likewise returns the height.
     */
    public final int getHeight() {
        return lockedBitmap.getWidth();
    }

    public final int getWidth() {
        return lockedBitmap.getHeight();
    }
}
