/*
 * Allows one lock at a time on a bitmap. lockBits builds LockParams, asks LockerFactory for a
 * locker that fills a BitmapData, and records the params. unlockBits asks UnlockerFactory for an
 * unlocker built from the bitmap, those saved params and the caller's BitmapData. Both methods run
 * under the same mutex, and the locked flag decides whether each call is allowed.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock.LockerFactory;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock.UnlockerFactory;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.IBitsLock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.IBitsUnlock;

/**
 * lock/unlock bitmaps
 */
public class BitmapBitsLocker
{
    /**
     * Serialises lockBits and unlockBits so the check of the locked flag and its update happen
     * together.
     */
    private final Object lockMutex = new Object();
    private Boolean locked = false;
    private Bitmap bitmap;
    private LockParams lockParams;

    private LockerFactory lockerFactory = new LockerFactory();
    private UnlockerFactory unlockerFactory = new UnlockerFactory();

    public BitmapBitsLocker(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public BitmapData lockBits(Rectangle rect, int lockAccessMode, int dstPixelFormat, boolean requestFakeLock)
    {
        synchronized (lockMutex)
        {
            if (isLocked())
            {
                throw new InvalidOperationException("Bitmap is already locked");
            }

            LockParams lockParams = new LockParams(rect.Clone(), lockAccessMode, dstPixelFormat);
            // The locker runs before markLocked, so if it throws the bitmap stays unlocked and
            // lockParams keeps its previous value.
            BitmapData bitmapData = createLocker(this.bitmap, lockParams).lockBits(requestFakeLock);
            markLocked();

            // remember params
            this.lockParams = lockParams;
            return bitmapData;
        }
    }

    public void unlockBits(BitmapData bitmapData)
    {
        // A null BitmapData is rejected before the mutex is taken, even when nothing is locked.
        if (bitmapData == null)
        {
            throw new ArgumentException("Parameter is not valid");
        }
        synchronized (lockMutex)
        {
            if (!isLocked())
            {
                throw new ExternalException("Image is not locked");
            }
            // The unlocker reads this.lockParams saved by the matching lockBits call; the flag is
            // cleared only after unlockBits returns, so a failed unlock leaves the bitmap locked.
            createUnlocker(bitmapData).unlockBits();
            markUnlocked();
        }
    }

    public boolean isLocked()
    {
        return this.locked;
    }

    private void markLocked()
    {
        this.locked = true;
    }

    private void markUnlocked()
    {
        this.locked = false;
    }

    private IBitsLock createLocker(Bitmap bitmap, LockParams lockParams)
    {
        return this.lockerFactory.createLocker(bitmap, lockParams);
    }

    private IBitsUnlock createUnlocker(BitmapData bitmapData)
    {
        return this.unlockerFactory.createUnlocker(this.bitmap, this.lockParams, bitmapData);
    }
}
