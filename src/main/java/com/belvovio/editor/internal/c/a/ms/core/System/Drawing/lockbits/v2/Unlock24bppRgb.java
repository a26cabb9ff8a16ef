/*
 * Writes a locked 24-bit buffer back into the bitmap's source image byte array, three bytes per
 * pixel. A lock that covers the whole image with no row padding is copied in one call. Any other
 * lock copies each locked row to its place in the image and skips lockedBufferTail padding bytes
 * after each row. unpackPixelFromBytes turns three bytes into an opaque ARGB int.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Unlock24bppRgb extends AbstractMultiByteUnlock {

    private final static int BYTES_PER_PIXEL = 3;

    public Unlock24bppRgb(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame()
    {
        byte[] lockedBuffer = getLockedBytes();
        byte[] imagePixels = ((DataBufferByte)getSrcImageDataBuffer()).getData();
        BufferedImage bitmapImage = getSrcImage();
        //If the whole image is locked and there are no gaps between rows, just do one quick copy
        if (lockX == 0 && lockY == 0 && lockWidth == bitmapImage.getWidth() && lockHeight == bitmapImage.getHeight()
            && lockedBufferTail == 0)
        {
            System.arraycopy(lockedBuffer, 0, imagePixels, 0, imagePixels.length);
        }
        else
        {
            // Row copy example: image width 10, lockX 2 and lockY 3 give planeStride 30 and a
            // first dstPos of 2*3 + 3*30 = 96.
            int planeStride = bitmapImage.getWidth() * BYTES_PER_PIXEL;
            int lockedStride = lockWidth * BYTES_PER_PIXEL;
            int dstPos = lockX * BYTES_PER_PIXEL + lockY * planeStride;
            int srcPos = 0;
            for (int i = 0; i < lockHeight; i++)
            {
                System.arraycopy(lockedBuffer, srcPos, imagePixels, dstPos, lockedStride);
                dstPos += planeStride;
                srcPos += lockedBufferTail + lockedStride;
            }
        }
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame()
    {
        // Same-format writes go through the byte copy in unlockWhenPixelFormatIsSame, so this
        // processor hook throws if it is reached.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int unpackPixelFromBytes(LockBuffer bitsBuffer)
    {
        // Bytes are read in blue, green, red order and alpha is fixed at 0xFF; for example, 0x11,
        // 0x22, 0x33 becomes 0xFF332211.
        int blue = bitsBuffer.unpackNextPixel() & 0xFF;
        int green = bitsBuffer.unpackNextPixel() & 0xFF;
        int red = bitsBuffer.unpackNextPixel() & 0xFF;
        int alpha = 0xFF;

        return (alpha << 24 | (red << 16) | (green << 8) | blue);
    }
}
