package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBuffer;

@Deprecated
public class Lock24bppRgb extends BitsLocker
{
    public Lock24bppRgb(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    /**
     * Writes three bytes per pixel in blue, green, red order, drops alpha and skips
     * lockedBufferTail bytes after each row.
     */
    @Override
    protected void convertRgbsToBytes(int[] srcRgbs, byte[] dstBytes)
    {
        int dstInd = 0;
        int srcInd = 0;
        for (int i = 0; i < this.lockHeight; i++)
        {
            for (int j = 0; j < this.lockWidth; j++)
            {
                int rgbPixVal = srcRgbs[srcInd];
                // alpha is not used in this pixel mode
                byte red = (byte)((rgbPixVal >> 16) & 0xFF);
                byte green = (byte)((rgbPixVal >> 8) & 0xFF);
                byte blue = (byte)(rgbPixVal & 0xFF);
                dstBytes[dstInd++] = blue; // low byte
                dstBytes[dstInd++] = green;
                dstBytes[dstInd++] = red; // high byte
                srcInd++;
            }
            // avoid row end padding bits if any
            dstInd += this.lockedBufferTail;
        }
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] dstBytes)
    {
        // no change from byte to byte required if it is the case
        DataBuffer srcImageDataBuffer = getSrcImageDataBuffer();
        int srcIndStart = calcSrcDataBufferStartInd();
        int srcIndRowNextIndSummand = calcSrcDataBufferNextRowIndSummand();
        int dstInd = 0;
        int srcInd = srcIndStart;
        for (int i = 0; i < this.lockHeight; i++)
        {
            for (int j = 0; j < this.lockWidth; j++)
            {
                // copy bytes in the order they are stored in the source buffer
                dstBytes[dstInd++] = (byte)srcImageDataBuffer.getElem(srcInd++);
                dstBytes[dstInd++] = (byte)srcImageDataBuffer.getElem(srcInd++);
                dstBytes[dstInd++] = (byte)srcImageDataBuffer.getElem(srcInd++);
            }
            // skip to the start of the locked area in the next source row
            srcInd += srcIndRowNextIndSummand;
            // avoid row end padding bits if any
            dstInd += this.lockedBufferTail;
        }
    }
}
