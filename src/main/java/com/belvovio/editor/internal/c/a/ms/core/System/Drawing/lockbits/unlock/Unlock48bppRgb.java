/*
 * Writes a locked 48-bit buffer back into the source bitmap; each pixel is six bytes forming three
 * little-endian 16-bit values. When the formats match, the three values are stored as three
 * DataBuffer elements in the order they were read. Otherwise each value is reduced to 8 bits by
 * JavaImageHelper.as8BitColorComponent and packed with full alpha into an int for setRGB.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Unlock48bppRgb extends BitsUnlocker {


    public Unlock48bppRgb(Bitmap bitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(bitmap, lockParams, lockedBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        DataBuffer dataBuffer = getSrcImageDataBuffer();

        byte[] byteBuffer = getLockedBytes();
        int counter = 0;
        int dataBufferIndex = calcSrcDataBufferStartInd();
        int endRowDataBufferIndexSummand = calcSrcDataBufferNextRowIndSummand();

        for (int y = 0; y < lockHeight; y++) {
            for (int x = 0; x < lockWidth; x++) {
                int b1 = (byteBuffer[counter]) & 0xFF;
                int b2 = (byteBuffer[counter + 1]) & 0xFF;
                // Low byte first: for example, 0xCD followed by 0xAB gives 0xABCD.
                int r = (b2 << 8) | b1;

                b1 = (byteBuffer[counter + 2]) & 0xFF;
                b2 = (byteBuffer[counter + 3]) & 0xFF;
                int g = (b2 << 8) | b1;

                b1 = (byteBuffer[counter + 4]) & 0xFF;
                b2 = (byteBuffer[counter + 5]) & 0xFF;
                int b = (b2 << 8) | b1;

                // The reads above use fixed offsets from counter, so the counter moves past the
                // whole six-byte pixel only here.
                counter += 6;

                dataBuffer.setElem(dataBufferIndex++, r);
                dataBuffer.setElem(dataBufferIndex++, g);
                dataBuffer.setElem(dataBufferIndex++, b);
            }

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
                int b1 = (byteBuffer[counter]) & 0xFF;
                int b2 = (byteBuffer[counter + 1]) & 0xFF;
                int r16bit = (b2 << 8) | b1;

                // The & 0xFF keeps only the low eight bits of the helper's result, so the value
                // cannot spill into neighbouring channels when packed.
                int r = JavaImageHelper.as8BitColorComponent(r16bit) & 0xFF;

                b1 = (byteBuffer[counter + 2]) & 0xFF;
                b2 = (byteBuffer[counter + 3]) & 0xFF;
                int g16bit = (b2 << 8) | b1;

                int g = JavaImageHelper.as8BitColorComponent(g16bit) & 0xFF;


                b1 = (byteBuffer[counter + 4]) & 0xFF;
                b2 = (byteBuffer[counter + 5]) & 0xFF;
                int b16bit = (b2 << 8) | b1;

                int b = JavaImageHelper.as8BitColorComponent(b16bit) & 0xFF;

                // In the packed int, the first value read (named r) lands in the lowest byte and
                // the third (named b) in bits 16 to 23. setRGB therefore gets the first value as
                // blue and the third as red, with alpha always 0xFF.
                int a = 0xFF;

                // merged all parts of color and alpha components to argb integer
                int rgb = (a << 24) | (b << 16) | (g << 8) | (r);
                counter += 6;

                image.setRGB(lockX + x, lockY + y, rgb);
            }

            // Skips the lockedBufferTail bytes before the next row; the target needs no adjustment
            // because setRGB uses coordinates.
            counter += lockedBufferTail;
        }
    }
}
