/*
 * Writes a locked buffer of 16-bit pixels back into the source bitmap for subclasses, which supply
 * only the per-pixel colour decoding. Each pixel is read as two bytes, low byte first. It is then
 * either stored raw into the source DataBuffer or converted through convertPixelToColor and
 * written with setRGB.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
abstract class BaseUnlock16bpp extends BitsUnlocker {

    protected BaseUnlock16bpp(Bitmap srcBitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(srcBitmap, lockParams, lockedBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        DataBuffer dataBuffer = getSrcImageDataBuffer();

        byte[] byteBuffer = getLockedBytes();
        int counter = 0;
        // The start index and the per-row summand come from the base class; one element is written
        // per pixel, and the summand is added once after each row.
        int dataBufferIndex = calcSrcDataBufferStartInd();
        int endRowDataBufferIndexSummand = calcSrcDataBufferNextRowIndSummand();

        for (int y = 0; y < lockHeight; y++) {
            for (int x = 0; x < lockWidth; x++) {
                int b1 = (byteBuffer[counter++]) & 0xFF;
                int b2 = (byteBuffer[counter++]) & 0xFF;
                // Bytes are little-endian: for example, 0x34 followed by 0x12 gives the sample
                // 0x1234.
                int b = (b2 << 8) | b1;
                dataBuffer.setElem(dataBufferIndex++, b);
            }
            // Skips the lockedBufferTail bytes that follow each row's pixels, so the next read
            // starts at the next row's first byte.
            counter += lockedBufferTail;
            dataBufferIndex += endRowDataBufferIndexSummand;
        }
    }

    @Override
    protected void unlockWhenPixelFormatIsDifferent() {
        BufferedImage image = getSrcImage();

        byte[] byteBuffer = getLockedBytes();
        int counter = 0;

        for (int y = 0; y < lockHeight; y++) {
            for (int x = 0; x < lockWidth; x++) {
                int b1 = (byteBuffer[counter++]) & 0xFF;
                int b2 = (byteBuffer[counter++]) & 0xFF;
                int b = (b2 << 8) | b1;
                // No index tracking is needed on this path, because setRGB addresses pixels by
                // coordinates offset by the lock origin.
                image.setRGB(lockX + x, lockY + y, convertPixelToColor(b));
            }
            counter += lockedBufferTail;
        }
    }

    /**
     * Abstract method should convert two bytes pixel to an ARGB color
     * representation.
     * <p>
     * This abstract method is a convenient way to generalize the {@link
     * BaseUnlock16bpp#unlockWhenPixelFormatIsDifferent()}
     *
     * @param pixel     16 bit pixel
     * @return  an int that represents the pixel as color.
     */
    protected abstract int convertPixelToColor(int pixel);
}
