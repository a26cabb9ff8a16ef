/*
 * Writes a locked 32-bit buffer back into the source bitmap, with four bytes per pixel read as
 * blue, green, red and alpha. When the formats match, it stores into the source DataBuffer in
 * whichever layout that buffer uses. Otherwise it packs ARGB ints and writes them with setRGB.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Unlock32bppRgb extends BitsUnlocker {

    public Unlock32bppRgb(Bitmap bitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(bitmap, lockParams, lockedBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        DataBuffer dataBuffer = getSrcImageDataBuffer();
        // Decided once per call: a byte-typed buffer takes four elements per pixel, and any other
        // element type takes one packed int.
        boolean isDataBufferByte = (dataBuffer.getDataType() == DataBuffer.TYPE_BYTE);

        byte[] byteBuffer = getLockedBytes();
        int counter = 0;
        int dataBufferIndex = calcSrcDataBufferStartInd();
        int endRowDataBufferIndexSummand = calcSrcDataBufferNextRowIndSummand();

        for (int y = 0; y < lockHeight; y++) {
            for (int x = 0; x < lockWidth; x++) {
                int b = (byteBuffer[counter++] & 0xFF);
                int g = (byteBuffer[counter++] & 0xFF);
                int r = (byteBuffer[counter++] & 0xFF);
                int a = (byteBuffer[counter++] & 0xFF);

                if (isDataBufferByte) {
                    // Byte buffers receive the components as alpha, blue, green, red, which is the
                    // reverse of the locked buffer's byte order.
                    dataBuffer.setElem(dataBufferIndex++, a);
                    dataBuffer.setElem(dataBufferIndex++, b);
                    dataBuffer.setElem(dataBufferIndex++, g);
                    dataBuffer.setElem(dataBufferIndex++, r);
                } else {
                    // For the bytes 0x10, 0x20, 0x30, 0x40 this gives b 0x10, g 0x20, r 0x30, a
                    // 0x40, and the element 0x40302010.
                    int argb = (a << 24) | (r << 16) | (g << 8) | (b);
                    dataBuffer.setElem(dataBufferIndex++, argb);
                }
            }

            // Skips lockedBufferTail bytes in the locked buffer and adds the row summand in the
            // source buffer, keeping both cursors on the next row.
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
                int a = (byteBuffer[counter++] & 0xFF);

                // the lock buffer format without alpha is written as opaque
                if (getLockBufferPixelFormat() == 139273) a = 0xFF;

                // For any other lock buffer format, the buffer's own alpha byte is passed to
                // setRGB unchanged.
                int rgb = (a << 24) | (r << 16) | (g << 8) | b;
                image.setRGB(lockX + x, lockY + y, rgb);
            }

            counter += lockedBufferTail;
        }
    }
}
