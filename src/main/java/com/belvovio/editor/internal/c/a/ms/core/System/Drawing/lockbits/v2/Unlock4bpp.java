/*
 * Writes a locked 4-bit-per-pixel buffer back into the bitmap's source image, where two pixels
 * share one byte. A lock that starts on an even pixel is copied whole bytes per row into the
 * image's byte array. An odd start unpacks each pixel from a LockBuffer4bpp and sets it as a
 * raster sample through LockAreaProcessor. convertPixelToColor looks pixel values up in
 * ColorPalette.Palette16Indexed.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer4bpp;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class Unlock4bpp extends AbstractUnlock {

    public Unlock4bpp(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame()
    {
        byte[] lockedBuffer = getLockedBytes();
        //If we start from an even pixel, copy whole bytes row by row
        if (lockX % 2 == 0)
        {
            fastUnlock(lockedBuffer);
        }
        else
        {
            // An odd lockX would need every nibble shifted between bytes, so pixels are handled
            // one by one instead.
            final WritableRaster srcRaster = getSrcImageRaster();
            LockBuffer bitsBuffer = createLockedBuffer(lockedBuffer);

            LockAreaProcessor areaProcessor = new LockAreaProcessor(lockX, lockY, lockWidth, lockHeight, bitsBuffer);
            areaProcessor.process(new LockAreaProcessor.PixelProcessor()
            {
                @Override
                public void processPixel(int lockedX, int lockedY, int newX, int newY, LockBuffer bitsBuffer)
                {
                    byte pixelValue = bitsBuffer.unpackNextPixel();
                    srcRaster.setSample(newX, newY, 0, pixelValue);
                }
            });
        }
    }

    private void fastUnlock(byte[] lockedBuffer)
    {
        byte[] imagePixels = ((DataBufferByte)getSrcImageDataBuffer()).getData();
        // Example: image width 7 gives srcImageStride 4. lockWidth 3 gives lockedStride 2 with a
        // half-used last byte, and lockX 2 starts at byte 1 of the row.
        int srcImageStride = (int)Math.ceil(getSrcImage().getWidth() / 2f);
        int lockedStride = (int)Math.ceil(lockWidth / 2f);
        boolean pixelsUsedInLastByteSpecified = lockWidth % 2 != 0;
        // When the lock reaches the image's right edge, the rest of the last byte holds no further
        // image pixel, so that byte is copied whole.
        boolean lastByteUsed = lockX + lockWidth >= getSrcImage().getWidth();
        int srcPos = lockX / 2 + lockY * srcImageStride;
        int lockedBufPos = 0;

        for (int i = 0; i < lockHeight; i++)
        {
            if (pixelsUsedInLastByteSpecified && !lastByteUsed)
            {
                System.arraycopy(lockedBuffer, lockedBufPos, imagePixels, srcPos, lockedStride - 1);
                // Otherwise only the high nibble of the last locked byte, which holds the last
                // locked pixel, is ORed into the destination, leaving the low nibble unchanged.
                // With lockX 2 and lockWidth 3 this touches pixel 4 in byte 2.
                imagePixels[srcPos + lockedStride - 1] |= (lockedBuffer[lockedBufPos + lockedStride - 1] & 0xF0);
            }
            else
            {
                System.arraycopy(lockedBuffer, lockedBufPos, imagePixels, srcPos, lockedStride);
            }

            srcPos += srcImageStride;
            lockedBufPos += lockedBufferTail + lockedStride;
        }
    }

    @Override
    protected LockBuffer createLockedBuffer(byte[] lockedBuffer)
    {
        return new LockBuffer4bpp(lockWidth, lockedBufferTail, lockedBuffer);
    }

    @Override
    protected int convertPixelToColor(int value)
    {
        return ColorPalette.Palette16Indexed[value];
    }
}
