/*
 * Writes a locked 1-bit-per-pixel buffer back into the bitmap's source image, where eight pixels
 * share one byte. When the lock starts on a byte boundary, whole bytes are copied row by row
 * straight into the image's byte array. Otherwise each pixel is unpacked from a LockBuffer1bpp and
 * set as a raster sample through LockAreaProcessor. Both paths skip lockedBufferTail bytes after
 * each locked row.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer1bpp;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class Unlock1bpp extends AbstractUnlock {

    /**
     * Packed ARGB values of opaque black and opaque white, computed once in the static block and
     * returned by convertPixelToColor for zero and non-zero pixels.
     */
    private final static int BLACK_COLOR_VAL;
    private final static int WHITE_COLOR_VAL;

    static
    {
        BLACK_COLOR_VAL = Color.fromArgb(0xFF, 0x00, 0x00, 0x00).toArgb();
        WHITE_COLOR_VAL = Color.fromArgb(0xFF, 0xFF, 0xFF, 0xFF).toArgb();
    }

    public Unlock1bpp(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame()
    {
        byte[] lockedBuffer = getLockedBytes();
        // A lockX that is a multiple of 8 puts the first locked pixel at the start of a
        // destination byte, so bytes can be copied unshifted; for example, lockX 8 starts at byte
        // 1 of the row.
        if (lockX % 8 == 0)
        {
            fastUnlock(lockedBuffer);
        }
        else
        {
            final WritableRaster srcRaster = getSrcImageRaster();
            LockBuffer bitsBuffer = createLockedBuffer(lockedBuffer);

            LockAreaProcessor areaProcessor = new LockAreaProcessor(lockX, lockY, lockWidth, lockHeight, bitsBuffer);
            areaProcessor.process(new LockAreaProcessor.PixelProcessor()
            {
                @Override
                public void processPixel(int lockedX, int lockedY, int newX, int newY, LockBuffer buffer)
                {
                    byte pixelValue = buffer.unpackNextPixel();
                    srcRaster.setSample(newX, newY, 0, pixelValue);
                }
            });
        }
    }

    private void fastUnlock(byte[] lockedBuffer)
    {
        byte[] imagePixels = ((DataBufferByte)getSrcImageDataBuffer()).getData();
        // Strides round up to whole bytes: image width 20 gives ceil(20/8) = 3 bytes per row, and
        // lockWidth 13 gives 2 locked bytes with 5 pixels used in the last one.
        int srcImageStride = (int)Math.ceil(getSrcImage().getWidth() / 8f);
        int lockedStride = (int)Math.ceil(lockWidth / 8f);
        int pixelsUsedInLastByte = lockWidth % 8;
        int srcPos = lockX / 8 + lockY * srcImageStride;
        int lockedBufPos = 0;

        for (int i = 0; i < lockHeight; i++)
        {
            if(pixelsUsedInLastByte == 0)
            {
                System.arraycopy(lockedBuffer, lockedBufPos, imagePixels, srcPos, lockedStride);
            }
            else
            {
                System.arraycopy(lockedBuffer, lockedBufPos, imagePixels, srcPos, lockedStride - 1);
                // A partial last byte keeps only its leading pixelsUsedInLastByte bits. For 5
                // pixels the mask is (0xFF << 3) & 0xFF = 0xF8, and the destination byte is set to
                // just those bits.
                imagePixels[srcPos + lockedStride - 1] = (byte)(lockedBuffer[lockedBufPos + lockedStride - 1] & (0xFF << (8 - pixelsUsedInLastByte)) & 0xFF);
            }

            srcPos += srcImageStride;
            lockedBufPos += lockedBufferTail + lockedStride;
        }
    }

    @Override
    protected LockBuffer createLockedBuffer(byte[] lockedBuffer)
    {
        return new LockBuffer1bpp(lockWidth, lockedBufferTail, lockedBuffer);
    }

    @Override
    protected int convertPixelToColor(int value)
    {
        return value == 0 ? BLACK_COLOR_VAL : WHITE_COLOR_VAL;
    }
}
