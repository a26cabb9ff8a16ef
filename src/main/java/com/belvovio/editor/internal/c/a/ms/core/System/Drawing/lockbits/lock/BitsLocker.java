package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.BaseLockUnlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.IBitsLock;

public abstract class BitsLocker extends BaseLockUnlock implements IBitsLock
{
    protected BitsLocker(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    @Override
    public BitmapData lockBits(boolean fake)
    {
        validateLockInputArgs();
        byte[] dstBytes = new byte[this.lockedBufferStride * this.lockHeight];
        // in case of .net fake lock we do not even copy data between dest & src regions
        if (!fake)
        {
            // if pixelFormat of the getSrcImage and the requested lockbits pixelFormat are the same - it is possible just to copy bits
            if (getSrcImagePixelFormat() == getLockBufferPixelFormat())
            {
                convertToBytesWhenPixelFormatIsSame(dstBytes);
            }
            else
            {
                // getRGB yields one packed ARGB int per pixel with rows packed at lockWidth and no
                // padding; the converter adds the row tail.
                int[] srcRgbs = getSrcImage().getRGB(this.lockX, this.lockY, this.lockWidth, this.lockHeight, null, 0, this.lockWidth);
                convertRgbsToBytes(srcRgbs, dstBytes);
            }
        }
        return new BitmapData(this.lockWidth, this.lockHeight, getLockBufferPixelFormat(), this.lockedBufferStride, 0, dstBytes);
    }

    /**
     * converts the {@code rgbs} to the {@code dstBytes} memory region
     * respecting the locked buffer row tail
     */
    protected abstract void convertRgbsToBytes(int[] rgbs, byte[] dstBytes);

    protected abstract void convertToBytesWhenPixelFormatIsSame(byte[] bytes);

    /**
     * Runs before any buffer is allocated or filled, so a rejected mode or format throws
     * ArgumentException with no side effects.
     */
    protected void validateLockInputArgs()
    {
        int requesedLockMode = getLockMode();
        int pixelFormatBuff = getLockBufferPixelFormat();

        // reading into this buffer format is only allowed from a source of the same format
        if (pixelFormatBuff == 1052676 &&
            getSrcImagePixelFormat() != 1052676 &&
            hasReadOnlyLockMode(requesedLockMode))
        {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
        // invalid lock mode
        if (requesedLockMode == 4)
        {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
        // flag-only and placeholder pixel format values can not be locked
        if (pixelFormatBuff == 131072 ||
            pixelFormatBuff == 2097152 ||
            pixelFormatBuff == 262144 ||
            pixelFormatBuff == 0 ||
            pixelFormatBuff == 1048576 ||
            pixelFormatBuff == 65536 ||
            pixelFormatBuff == 15 ||
            pixelFormatBuff == 524288)
        {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
    }
}
