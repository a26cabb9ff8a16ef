/*
 * A Lock32bppRgb variant for a source held as a byte array with four bytes per pixel. Its
 * same-format path copies bytes unchanged instead of reading int elements. The whole image is
 * copied in one call when the lock covers it; otherwise each locked row is copied, and
 * lockedBufferTail bytes are skipped after it in the destination.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;

import java.awt.image.DataBufferByte;

public class Lock32bpp4ByteBgra extends Lock32bppRgb {

    public Lock32bpp4ByteBgra(Bitmap image, LockParams lockParams) {
        super(image, lockParams);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] dstBytes) {
        final byte[] data = ((DataBufferByte) getSrcImageDataBuffer()).getData();
        // Unlike the 24-bit and CMYK locks, this check does not test lockedBufferTail. A
        // full-image lock therefore always takes the single copy.
        if (lockX == 0
                && lockY == 0
                && lockWidth == getSrcImage().getWidth()
                && lockHeight == getSrcImage().getHeight()) {
            System.arraycopy(data, 0, dstBytes, 0, data.length);
        } else {
            int rowBytes = getSrcImage().getWidth() * 4;
            int widthBytes = lockWidth * 4;
            // Gives the start offset at four bytes per pixel. For example, lockX=1 and lockY=2 in
            // a 5-pixel-wide image give 4 + 40 = 44.
            int bindex = lockX * 4 + (lockY * rowBytes);
            for (int row = 0, di = 0; row < lockHeight; row++) {
                System.arraycopy(data, bindex, dstBytes, di, widthBytes);
                bindex += rowBytes;
                di += widthBytes + lockedBufferTail;
            }
        }
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        // Same-format data goes through the byte copy, which replaces the int-based processor
        // inherited from Lock32bppRgb.
        throw new InvalidOperationException("This method must not be called!");
    }
}
