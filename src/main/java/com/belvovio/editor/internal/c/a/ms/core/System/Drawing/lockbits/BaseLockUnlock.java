/*
 * Holds the geometry and format state shared by the lockers and unlockers that copy a bitmap
 * region into a separate byte buffer and back. The constructor reads the lock rectangle from
 * LockParams and may widen it to full rows. It then derives the buffer row stride and row tail
 * from the final width and the destination format's bits per pixel, and subclasses read these
 * protected fields in their copy loops. The getters resolve the source through Bitmap to its
 * BufferedImage, raster and DataBuffer on each call, and the create methods hand the final lock
 * area and tail to buffer helpers.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class BaseLockUnlock
{
    protected Bitmap bitmap;
    protected LockParams lockParams;

    /**
     * Bytes per row of the lock buffer; BitsLocker.lockBits sizes the whole buffer as this stride
     * times lockHeight.
     */
    protected int lockedBufferStride;
    /**
     * Bytes left after each row's pixel data in the lock buffer; the copy loops skip this many
     * bytes after every row, so the padding is never written.
     */
    protected int lockedBufferTail;

    /**
     * Lock area actually used, which can be wider than the requested rectangle after the whole-row
     * adjustment in the constructor.
     */
    protected int lockX;
    protected int lockY;
    protected int lockWidth;
    protected int lockHeight;

    protected BaseLockUnlock(Bitmap bitmap, LockParams lockParams)
    {
        this.bitmap = bitmap;
        this.lockParams = lockParams;

        this.lockX = this.lockParams.getLockRect().getX();
        this.lockY = this.lockParams.getLockRect().getY();
        this.lockWidth = this.lockParams.getLockRect().getWidth();
        this.lockHeight = this.lockParams.getLockRect().getHeight();

        // When no conversion is needed and the requested x starts on a byte boundary, the whole
        // row is locked from x 0; e.g. a 10-pixel lock at x 0 on a 100-pixel-wide bitmap becomes a
        // 100-pixel lock. Stride and tail are computed after this so they match the widened width.
        if (hasLockWholeStride(getSrcImagePixelFormat(), getLockBufferPixelFormat(), this.lockX))
        {
            this.lockX = 0;
            this.lockWidth = this.bitmap.getWidth();
        }

        this.lockedBufferStride = BitmapData.calcBufferStride(this.lockWidth, getLockBufferBitsPerPixel());
        this.lockedBufferTail = BitmapData.calcBufferTail(this.lockWidth, getLockBufferBitsPerPixel(), this.lockedBufferStride);
    }

    /**
     * Returns true only when source and destination formats are equal and requestedX is 0, or, for
     * the two formats tested below, a multiple of 8 or of 2 so the start falls on a whole byte;
     * any format change returns false.
     */
    private boolean hasLockWholeStride(int sourcePixelFormat, int lockTargetPixelFormat, int requestedX)
    {
        // no need in data converting
        if (sourcePixelFormat == lockTargetPixelFormat)
        {
            // x == 0; same
            if (requestedX == 0)
            {
                return true;
            }

            // 8 pixels of 1-bit - is 1 byte (8 bit);
            // 2 pixels of 4-bit - is 1 byte (8 bit);
            if (lockTargetPixelFormat == 196865 && requestedX % 8 == 0 ||
                lockTargetPixelFormat == 197634 && requestedX % 2 == 0)
            {
                return true;
            }
        }

        return false;
    }

    @Deprecated
    protected int calcSrcDataBufferStartInd()
    {
        // actual sample size; for example AGRB premultiplied image has 4 sample size (1 alpha + 3 RGB)
        int actualSampleSize = getSrcImageRaster().getNumDataElements();
        // Treats the source buffer as rows of exactly image width times data elements, with no
        // extra row padding; e.g. lockX 2, lockY 3, width 10 and 4 elements give (2 + 30) * 4 =
        // 128.
        return (this.lockX + this.lockY * getSrcImage().getWidth()) * actualSampleSize;
    }

    @Deprecated
    protected int calcSrcDataBufferNextRowIndSummand()
    {
        // Elements to skip from the end of one locked row to the start of the next; e.g. width 10,
        // lockWidth 4 and 4 elements give (10 - 4) * 4 = 24.
        return (getSrcImage().getWidth() - this.lockWidth) * getSrcImageRaster().getNumDataElements();
    }

    protected int getSrcImagePixelFormat()
    {
        return this.bitmap.getPixelFormat();
    }

    protected BufferedImage getSrcImage()
    {
        return this.bitmap.getNativeObject_Bitmap_New();
    }

    protected WritableRaster getSrcImageRaster()
    {
        return getSrcImage().getRaster();
    }

    protected DataBuffer getSrcImageDataBuffer()
    {
        return getSrcImage().getRaster().getDataBuffer();
    }

    protected int getLockMode()
    {
        return this.lockParams.getLockMode();
    }

    protected int getLockBufferPixelFormat()
    {
        return this.lockParams.getDstPixelFormat();
    }

    protected int getLockBufferBitsPerPixel()
    {
        return Image.getPixelFormatSize(getLockBufferPixelFormat());
    }

    protected final int getLockBufferBytesPerPixel()
    {
        // Integer division by 8, so 24 bpp gives 3 and any format under 8 bpp gives 0.
        return getLockBufferBitsPerPixel() >> 3;
    }

    protected boolean hasReadOnlyLockMode(int lockMode)
    {
        // The mode is a bit set: bit 1 is tested here and bit 2 in hasWriteOnlyLockMode, so a mode
        // of 3 satisfies both.
        return (lockMode & 1) != 0;
    }

    protected boolean hasWriteOnlyLockMode(int lockMode)
    {
        return (lockMode & 2) != 0;
    }

    protected LockAreaProcessor createLockAreaProcessor(byte[] bytes)
    {
        return new LockAreaProcessor(this.lockX, this.lockY, this.lockWidth, this.lockHeight, createLockedBuffer(bytes));
    }

    protected LockBuffer createLockedBuffer(byte[] bytes)
    {
        return new LockBuffer(this.lockWidth, this.lockedBufferTail, bytes);
    }

    /**
     * Allocates one slot per band in the buffer's primitive type, e.g. a 4-band TYPE_BYTE raster
     * yields byte[4]; any other data type throws IllegalArgumentException.
     */
    protected Object createDataBufferData(Raster raster)
    {
        int samplesCount = raster.getNumBands();
        switch (raster.getDataBuffer().getDataType())
        {
            case DataBuffer.TYPE_BYTE:
            {
                return new byte[samplesCount];
            }
            case DataBuffer.TYPE_USHORT:
            {
                return new short[samplesCount];
            }
            case DataBuffer.TYPE_INT:
            {
                return new int[samplesCount];
            }
            case DataBuffer.TYPE_FLOAT:
            {
                return new float[samplesCount];
            }
            case DataBuffer.TYPE_DOUBLE:
            {
                return new double[samplesCount];
            }
            default:
            {
                // just a stub branch;
                // TYPE_UNDEFINED imposible value for the Raster sample model
                throw new IllegalArgumentException("Unknown data buffer type: " + raster.getDataBuffer().getDataType());
            }
        }
    }
}
