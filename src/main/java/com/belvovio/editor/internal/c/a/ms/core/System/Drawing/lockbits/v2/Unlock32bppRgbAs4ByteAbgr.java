/*
 * Writes a locked 32-bit BGRA buffer back into a byte-backed image that stores each pixel as A, B,
 * G, R, reordering every pixel during the copy. A whole-image lock is converted as one run of
 * lockWidth * lockHeight pixels. Other locks are converted one row at a time at each row's offset
 * in the image.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;

import java.awt.image.DataBufferByte;

public class Unlock32bppRgbAs4ByteAbgr extends Unlock32bppRgb {

    public Unlock32bppRgbAs4ByteAbgr(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame()
    {
        byte[] lockedBuffer = getLockedBytes();
        byte[] imagePixels = ((DataBufferByte)getSrcImageDataBuffer()).getData();
        if (lockX == 0 && lockY == 0 && lockWidth == getSrcImage().getWidth() && lockHeight == getSrcImage().getHeight())
        {
            // The whole-image run reads the locked buffer as contiguous pixels and steps over no
            // lockedBufferTail bytes.
            convertBgraToAbgr(lockedBuffer, imagePixels, 0, 0, lockWidth * lockHeight);
        }
        else
        {
            int planeStride = getSrcImage().getWidth() * 4;
            int lockedStride = lockWidth * 4;
            int dstPos = lockX * 4 + lockY * planeStride;
            int srcPos = 0;
            for (int i = 0; i < lockHeight; i++)
            {
                convertBgraToAbgr(lockedBuffer, imagePixels, srcPos, dstPos, lockWidth);
                dstPos += planeStride;
                // Source rows sit lockedStride bytes plus lockedBufferTail padding apart, and
                // destination rows sit planeStride bytes apart.
                srcPos += lockedBufferTail + lockedStride;
            }
        }
    }

    private void convertBgraToAbgr(byte[] lockedBuffer, byte[] imagePixels, int srcPos, int dstPos, int pixelCount)
    {
        // Each pixel moves the last source byte to the front: locked 0x10, 0x20, 0x30, 0xFF is
        // stored as 0xFF, 0x10, 0x20, 0x30.
        for (int i = 0; i < pixelCount; i++)
        {
            //A
            imagePixels[dstPos] = lockedBuffer[srcPos + 3];
            //B
            imagePixels[dstPos + 1] = lockedBuffer[srcPos];
            //G
            imagePixels[dstPos + 2] = lockedBuffer[srcPos + 1];
            //R
            imagePixels[dstPos + 3] = lockedBuffer[srcPos + 2];
            srcPos += 4;
            dstPos += 4;
        }
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame()
    {
        throw new InvalidOperationException("This method must not be called!");
    }
}
