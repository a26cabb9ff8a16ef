/*
 * Writes a locked 24-bit buffer back into the source bitmap, reading three bytes per pixel in
 * blue, green, red order. When the formats match, the bytes go into the source DataBuffer as three
 * elements in the same order. Otherwise they are packed into an opaque ARGB int and written with
 * setRGB.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Unlock24bppRgb extends BitsUnlocker {

    public Unlock24bppRgb(Bitmap bitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(bitmap, lockParams, lockedBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        DataBuffer dataBuffer = getSrcImageDataBuffer();

        byte[] byteBuffer = getLockedBytes();
        int counter = 0;
        int dataBufferIndex = calcSrcDataBufferStartInd();
        // Three elements are written per pixel, and the per-row summand from the base class is
        // added once after each row.
        int endRowDataBufferIndexSummand = calcSrcDataBufferNextRowIndSummand();

        for (int y = 0; y < lockHeight; y++) {
            for (int x = 0; x < lockWidth; x++) {
                int b = (byteBuffer[counter++] & 0xFF);
                int g = (byteBuffer[counter++] & 0xFF);
                int r = (byteBuffer[counter++] & 0xFF);

                dataBuffer.setElem(dataBufferIndex++, b);
                dataBuffer.setElem(dataBufferIndex++, g);
                dataBuffer.setElem(dataBufferIndex++, r);
            }
            // Skips the lockedBufferTail bytes after each row's pixels, so the next row's blue
            // byte is read next.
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
                int b = (byteBuffer[counter++] & 0xFF);
                int g = (byteBuffer[counter++] & 0xFF);
                int r = (byteBuffer[counter++] & 0xFF);

                // Alpha is always opaque here: b 0x10, g 0x20 and r 0x30 give 0xFF302010.
                int rgb = (0xFF << 24) | (r << 16) | (g << 8) | b;
                image.setRGB(lockX + x, lockY + y, rgb);
            }

            // Only the locked buffer needs its row tail skipped, because setRGB addresses the
            // target by coordinates.
            counter += lockedBufferTail;
        }
    }
}
