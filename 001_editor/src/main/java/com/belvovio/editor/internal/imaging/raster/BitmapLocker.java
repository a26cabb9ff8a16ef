/*
 * Lets only one region of a raster bitmap be locked at a time. lockBits builds LockData from a
 * copy of the rectangle, asks PixelFormatFactory for a DecoderFactory and returns the RawBitmap
 * that it creates. unlockBits passes that RawBitmap and the stored region to PaintFactory and
 * finishes the result. Both methods do their checks and state changes inside syncLock.
 */
package com.belvovio.editor.internal.imaging.raster;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.loaders.PaintFactory;
import com.belvovio.editor.internal.imaging.pixelconvert.DecoderFactory;
import com.belvovio.editor.internal.imaging.pixelconvert.Finishable;
import com.belvovio.editor.internal.c.a.s.internal.pixelformats.PixelFormatFactory;

public class BitmapLocker {

    private final Object syncLock = new Object();
    /**
     * Set inside syncLock by lockBits and cleared by unlockBits; isLocked reads it directly.
     */
    private Boolean locked = false;

    private RasterBitmap bitmap;
    /**
     * Region of the latest lock; unlocking does not clear it, and createUnlock reads it.
     */
    private LockData lockRegion;

    private PixelFormatFactory lockFactory = new PixelFormatFactory();
    private PaintFactory unlockFactory = new PaintFactory();

    public BitmapLocker(RasterBitmap bitmap) {
        this.bitmap = bitmap;
    }

    public RawBitmap lockBits(Rectangle2 rect, int left, int top, boolean writable) {
        RawBitmap bitmapData = null;

        synchronized (syncLock) {
            // A second lockBits call without an unlock throws.
            if (isLocked())
                throw new InvalidOperationException("Bitmap is already locked");

            LockData lockRegion = new LockData(rect.copy(), left, top);
            bitmapData = createLock(bitmap, lockRegion).createDecoder(writable);
            // The region and lock state are recorded only after the decoder is created, so a
            // throwing factory leaves the bitmap unlocked.
            markLocked();
            this.lockRegion = lockRegion;
        }

        return bitmapData;
    }

    public void unlockBits(RawBitmap bitmapData) {
        // A null argument is rejected before syncLock is taken.
        if (bitmapData == null)
            throw new ArgumentException("Parameter is not valid");

        synchronized (syncLock) {
            if (!isLocked())
                throw new ExternalException("Image is not locked");

            // finish runs before the state is cleared, so if it throws the bitmap stays locked;
            // the argument is not checked against the one lockBits returned.
            createUnlock(bitmapData).finish();
            markUnlocked();
        }
    }

    public boolean isLocked() {
        return locked;
    }

    private void markLocked() {
        locked = true;
    }

    private void markUnlocked() {
        locked = false;
    }

    private DecoderFactory createLock(RasterBitmap bitmap, LockData lockRegion) {
        return lockFactory.createPixelFormat(bitmap, lockRegion);
    }

    private Finishable createUnlock(RawBitmap bitmapData) {
        return unlockFactory.create(bitmap, lockRegion, bitmapData);
    }
}
