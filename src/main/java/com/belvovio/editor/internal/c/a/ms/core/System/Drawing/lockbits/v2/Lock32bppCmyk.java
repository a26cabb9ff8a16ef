/*
 * Locks a 32-bit CMYK image held as a byte array with four bytes per pixel. Same-format data is
 * copied from the source bytes, in one call when the lock covers the whole image with no row tail,
 * and row by row otherwise. Other values pass through rgbToPixel unchanged and are split by
 * packPixelInBytes into four bytes, most significant first. The same-format processor hook throws,
 * because the byte copy takes its place.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Lock32bppCmyk extends AbstractMultiByteLock {
    private final static int BYTES_PER_PIXEL = 4;

    public Lock32bppCmyk(Bitmap image, LockParams lockArea) {
        super(image, lockArea);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] dstBytes) {
        final byte[] data = ((DataBufferByte) getSrcImageDataBuffer()).getData();
        final BufferedImage srcImage = getSrcImage();
        if (lockX == 0
                && lockY == 0
                && lockWidth == srcImage.getWidth()
                && lockHeight == srcImage.getHeight()
                && lockedBufferTail == 0) {
            // This single copy needs source rows packed at exactly width*4 bytes, with no
            // destination tail.
            System.arraycopy(data, 0, dstBytes, 0, data.length);
        } else {
            int rowBytes = srcImage.getWidth() * BYTES_PER_PIXEL;
            int widthBytes = lockWidth * BYTES_PER_PIXEL;
            // Gives the start offset of the lock area. For example, lockX=3 and lockY=2 in an
            // 8-pixel-wide image give 12 + 64 = 76.
            int bindex = lockX * BYTES_PER_PIXEL + (lockY * rowBytes);
            for (int row = 0, di = 0; row < lockHeight; row++) {
                System.arraycopy(data, bindex, dstBytes, di, widthBytes);
                bindex += rowBytes;
                // Skips lockedBufferTail destination bytes after each row so the next row starts
                // past that padding.
                di += widthBytes + lockedBufferTail;
            }
        }
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        // Same-format data goes through the byte copy above, so this hook is not meant to be
        // reached.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void packPixelInBytes(int cmyk, LockBuffer lockBuffer) {
        // Writes the top byte first, so 0x11223344 is written as 0x11, 0x22, 0x33, 0x44.
        final byte c = (byte) ((cmyk >> 24) & 0xff);
        final byte m = (byte) ((cmyk >> 16) & 0xff);
        final byte y = (byte) ((cmyk >> 8) & 0xff);
        final byte k = (byte) ((cmyk) & 0xff);
        lockBuffer.packNextPixel(c);
        lockBuffer.packNextPixel(m);
        lockBuffer.packNextPixel(y);
        lockBuffer.packNextPixel(k);
    }

    @Override
    protected int rgbToPixel(int cmyk) {
        // The int is taken as already packed CMYK, so no color conversion happens here.
        return cmyk;
    }
}
