/*
 * Writes a locked 32-bit buffer back into the bitmap's byte-backed source image with plain
 * four-byte-per-pixel copies, instead of the per-pixel processor that Unlock32bppRgb supplies.
 * Whole-image locks are copied in one call and other locks row by row.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;

import java.awt.image.DataBufferByte;

public class Unlock32bpp4ByteBgra extends Unlock32bppRgb {

    public Unlock32bpp4ByteBgra(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame()
    {
        byte[] lockedBuffer = getLockedBytes();
        byte[] imagePixels = ((DataBufferByte)getSrcImageDataBuffer()).getData();
        // For a whole-image lock the copy length comes from the locked buffer, not from the image
        // array.
        if (lockX == 0 && lockY == 0 && lockWidth == getSrcImage().getWidth() && lockHeight == getSrcImage().getHeight())
        {
            System.arraycopy(lockedBuffer, 0, imagePixels, 0, lockedBuffer.length);
        }
        else
        {
            int planeStride = getSrcImage().getWidth() * 4;
            int lockedStride = lockWidth * 4;
            // The first row's destination offset is four bytes per pixel across plus one image row
            // (planeStride) for each step of lockY.
            int dstPos = lockX * 4 + lockY * planeStride;
            int srcPos = 0;
            for (int i = 0; i < lockHeight; i++)
            {
                System.arraycopy(lockedBuffer, srcPos, imagePixels, dstPos, lockedStride);
                dstPos += planeStride;
                // The source advances past the locked row plus its lockedBufferTail padding.
                srcPos += lockedBufferTail + lockedStride;
            }
        }
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame()
    {
        throw new InvalidOperationException("This method must not be called!");
    }
}
