package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.BaseLockUnlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.IBitsUnlock;

/**
 * Object for unlock bits.
 */
public abstract class BitsUnlocker extends BaseLockUnlock implements IBitsUnlock {

    /**
     * {@code BitmapData} object that represents
     * the locked bit data.
     */
    protected BitmapData unlockBitmapData;

    /**
     * Instantiate a new {@link BitsUnlocker} object.
     *
     * @param srcBitmap     the source bitmap
     * @param lockParams    lock parameters
     * @param unlockBitmap  the locked bitmap data to unlock.
     */
    public BitsUnlocker(Bitmap srcBitmap, LockParams lockParams, BitmapData unlockBitmap) {
        super(srcBitmap, lockParams);
        unlockBitmapData = unlockBitmap;
    }


    @Override
    public void unlockBits() {
        // Validation runs before canUnlock, so an invalid write-mode unlock throws even if nothing
        // would be copied back.
        validateUnlockInputArgs(unlockBitmapData);

        if (!canUnlock()) {
            return;
        }

        // When the formats match, the bytes are copied straight into the raster's data buffer.
        // Otherwise each pixel goes through color conversion.
        if (getSrcImagePixelFormat() == getLockBufferPixelFormat()) {
            unlockWhenPixelFormatIsSame();
        } else {
            unlockWhenPixelFormatIsDifferent();
        }
    }

    /**
     * Method writes the lock buffer back in case the lock buffer
     * has the same pixel format as the source image.
     */
    protected abstract void unlockWhenPixelFormatIsSame();

    /**
     * Method writes the lock buffer back in case the lock buffer
     * has another pixel format than the source image.
     */
    protected abstract void unlockWhenPixelFormatIsDifferent();

    /**
     * Method returns the raw bytes behind the scan0 pointer
     * of the locked bitmap data.
     */
    protected byte[] getLockedBytes() {
        // The data behind scan0 must be a byte array; any other type fails this cast.
        return (byte[]) unlockBitmapData.getScan0().toPointer().getData();
    }

    /**
     * Method validate unlocking input arguments
     * and throws a .NET conformance exception if arguments is not valid.
     *
     * @param lockData      locked area with no raw structure.
     */
    private void validateUnlockInputArgs(BitmapData lockData) {
        // in write mode the locked area must not exceed the source bitmap
        // (width is not checked for the 4bpp indexed format)
        if (hasWriteOnlyLockMode(getLockMode()) && ((lockData.getWidth() > bitmap.getWidth() && bitmap.getPixelFormat() != 197634) ||
                lockData.getHeight() > bitmap.getHeight())) {
            // In write mode, a locked area taller or wider than the bitmap throws. Width is not
            // checked for Format4bppIndexed (197634).
            throw new AccessViolationException();
        }

        // A Format16bppGrayScale lock buffer over a source of another format throws only in write
        // mode. In read-only mode, canUnlock then skips the write-back.
        if (getLockBufferPixelFormat() == 1052676 && getSrcImagePixelFormat() != getLockBufferPixelFormat()) {
            if(hasWriteOnlyLockMode(getLockMode())) throw new ArgumentException("Parameter 'format' is not valid");
        }
    }

    /**
     * Method returns flag, describes if unlocking should be done -- {boolean}.
     */
    private boolean canUnlock() {
        boolean resultFlag = false;
        // Write-mode locks always write back. Read-only locks write back only when the formats
        // match, so a read-only lock with conversion leaves the bitmap untouched.
        if (hasWriteOnlyLockMode(getLockMode())) {
            // can unlock memory
            resultFlag = true;
        } else if (getSrcImagePixelFormat() == getLockBufferPixelFormat()) {
            // formats are the same and unlocking is supported
            resultFlag = true;
        }

        return resultFlag;
    }
}
