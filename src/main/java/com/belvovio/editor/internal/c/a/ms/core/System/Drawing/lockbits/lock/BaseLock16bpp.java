/*
 * Fills a lock buffer with two bytes per pixel, low byte first. convertRgbsToBytes encodes each
 * ARGB value with the subclass's rgbToPixel, while convertToBytesWhenPixelFormatIsSame copies one
 * source element per pixel using the index helpers from BaseLockUnlock.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBuffer;

/**
 * Base locker for 16bpp pixel formats
 */
@Deprecated
public abstract class BaseLock16bpp extends BitsLocker
{
    protected BaseLock16bpp(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    @Override
    protected void convertRgbsToBytes(int[] rgbs, byte[] dstBytes)
    {
        int dstInd = 0;
        int srcInd = 0;

        for (int y = 0; y < this.lockHeight; y++)
        {
            for (int x = 0; x < this.lockWidth; x++)
            {
                int rgb = rgbs[srcInd];
                // Only the low 16 bits of the encoded value are kept; e.g. 0x7C00 is written as
                // bytes 0x00 then 0x7C.
                short srcPixVal = (short)rgbToPixel(rgb);
                dstBytes[dstInd++] = (byte)((srcPixVal >> 0) & 0xFF);
                dstBytes[dstInd++] = (byte)((srcPixVal >> 8) & 0xFF);
                srcInd++;
            }
            // avoid row end padding bits if any
            dstInd += this.lockedBufferTail;
        }
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] dstBytes)
    {
        DataBuffer srcImageDataBuffer = getSrcImageDataBuffer();
        int srcIndStart = calcSrcDataBufferStartInd();
        int srcIndRowNextIndSummand = calcSrcDataBufferNextRowIndSummand();
        int dstInd = 0;
        int srcInd = srcIndStart;
        for (int y = 0; y < this.lockHeight; y++)
        {
            for (int x = 0; x < this.lockWidth; x++)
            {
                short srcPixVal = (short)srcImageDataBuffer.getElem(srcInd++);
                dstBytes[dstInd++] = (byte)((srcPixVal >> 0) & 0xFF);
                dstBytes[dstInd++] = (byte)((srcPixVal >> 8) & 0xFF);
            }
            // Jumps over source elements outside the locked columns, then leaves the destination
            // row tail unwritten.
            srcInd += srcIndRowNextIndSummand;
            dstInd += this.lockedBufferTail;
        }
    }

    /**
     * Encodes one 32-bit ARGB value into the subclass's 16-bit pixel layout.
     */
    protected abstract int rgbToPixel(int rgb);
}
