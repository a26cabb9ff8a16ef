/*
 * Writes a locked four-byte-per-pixel CMYK buffer back into the bitmap's byte-backed source image.
 * A whole-image lock with no row padding becomes one array copy. Any other lock copies lockWidth *
 * 4 bytes per row to its position in the image and skips lockedBufferTail bytes after each locked
 * row. unpackPixelFromBytes packs the four channel bytes into one int without converting them to
 * RGB.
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

public class Unlock32bppCmyk extends AbstractMultiByteUnlock {

    private final static int BYTES_PER_PIXEL = 4;
    public Unlock32bppCmyk(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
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
            int planeStride = bitmapImage.getWidth() * BYTES_PER_PIXEL;
            int lockedStride = lockWidth * BYTES_PER_PIXEL;
            // Example: image width 5, lockX 1 and lockY 2 give planeStride 20 and a first dstPos
            // of 4 + 40 = 44.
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
        // Same-format writes use the byte copy in unlockWhenPixelFormatIsSame, so this hook throws
        // InvalidOperationException when called.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int unpackPixelFromBytes(LockBuffer bitsBuffer)
    {
        // Bytes are read in k, y, m, c order and packed with k in the top byte; for example, 0x10,
        // 0x20, 0x30, 0x40 yields 0x10203040.
        int k = bitsBuffer.unpackNextPixel() & 0xFF;
        int y = bitsBuffer.unpackNextPixel() & 0xFF;
        int m = bitsBuffer.unpackNextPixel() & 0xFF;
        int c = bitsBuffer.unpackNextPixel() & 0xFF;

        return k << 24 | y << 16 | m << 8 | c;
    }
}
