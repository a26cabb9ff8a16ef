/*
 * Guards a single Bitmap2 so that at most one region is locked at a time. lock builds a
 * LockedRegion, has a converter from RasterConverterFactory produce the LockedBitmap, and stores
 * the region. unlock hands the caller's LockedBitmap to a loader from LoaderFactory, which is
 * given that stored region, and then clears the flag. Both transitions run under lockObject, so
 * calls must alternate lock, unlock, lock.
 */
package com.belvovio.editor.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2.RasterConverterFactory;
import com.belvovio.editor.internal.imaging.internal.highdepth.LoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.ImageProcessor;

public class BitmapLocker {
    private final Object lockObject = new Object();
    private Boolean locked = false;
    private Bitmap2 source;
    private LockedRegion region;
    private RasterConverterFactory converterFactory = new RasterConverterFactory();
    private LoaderFactory writerFactory = new LoaderFactory();

    public BitmapLocker(Bitmap2 source) {
        this.source = source;
    }

    /**
     * Throws InvalidOperationException while a lock is held. The flag is set only after toRaster
     * returns, so if conversion throws, the locker stays unlocked.
     */
    public LockedBitmap lock(Rectangle2 bitmap, int width, int height, boolean lockMode) {
        LockedBitmap result;
        synchronized (lockObject) {
            if (isLocked()) {
                throw new InvalidOperationException("Bitmap is already locked");
            }
            LockedRegion region = new LockedRegion(bitmap.Clone(), width, height);
            result = createConverter(source, region).toRaster(lockMode);
            markLocked();
            this.region = region;

            return result;
        }
    }

    /**
     * The null check runs before taking the monitor. Calling unlock without a preceding lock
     * throws ExternalException. The flag is cleared only after the writer's process returns, so a
     * failure there leaves the bitmap locked.
     */
    public void unlock(LockedBitmap lockedBitmap) {
        if (lockedBitmap == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        synchronized (lockObject) {
            if (!isLocked()) {
                throw new ExternalException("Image is not locked");
            }
            createWriter(lockedBitmap).process();
            markUnlocked();
        }
    }

    public boolean isLocked() {
        return locked;
    }

    private void markLocked() {
        this.locked = true;
    }

    private void markUnlocked() {
        this.locked = false;
    }

    private PixelConverter createConverter(Bitmap2 image, LockedRegion region) {
        return this.converterFactory.createConverter(image, region);
    }

    /**
     * Passes the region stored by the most recent lock, so this is only meaningful while a lock is
     * held.
     */
    private ImageProcessor createWriter(LockedBitmap data) {
        return this.writerFactory.createLoader(source, region, data);
    }
}
