/*
 * Locks a 24-bit RGB image in which each pixel takes three bytes. For a source in the same format,
 * the locked bytes are copied straight from the source byte array. This takes one call when the
 * lock covers the whole image with no row tail, and goes row by row otherwise. For other sources,
 * rgbToPixel passes the ARGB value through unchanged and packPixelInBytes writes three bytes in B,
 * G, R order. The same-format processor hook throws, because the byte copy takes its place.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Lock24bppRgb extends AbstractMultiByteLock {
    private final static int BYTES_PER_PIXEL = 3;

    public Lock24bppRgb(Bitmap image, LockParams lockArea) {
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
            // This single copy needs source rows packed at exactly width*3 bytes, matching a
            // destination with a zero tail.
            System.arraycopy(data, 0, dstBytes, 0, data.length);
        } else {
            int rowBytes = srcImage.getWidth() * BYTES_PER_PIXEL;
            int widthBytes = lockWidth * BYTES_PER_PIXEL;
            // Gives the start offset of the lock area. For example, lockX=2 and lockY=1 in a
            // 10-pixel-wide image give 6 + 30 = 36.
            int bindex = lockX * BYTES_PER_PIXEL + (lockY * rowBytes);
            for (int row = 0, di = 0; row < lockHeight; row++) {
                System.arraycopy(data, bindex, dstBytes, di, widthBytes);
                bindex += rowBytes;
                // Each destination row is followed by lockedBufferTail bytes, which are skipped
                // rather than written.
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
    protected void packPixelInBytes(int argb, LockBuffer lockBuffer) {
        // Alpha is not extracted, so it is not stored in the three output bytes.
        final byte r = (byte) ((argb >> 16) & 0xff);
        final byte g = (byte) ((argb >> 8) & 0xff);
        final byte b = (byte) ((argb) & 0xff);
        // ARGB to BGR byte order
        lockBuffer.packNextPixel(b);
        lockBuffer.packNextPixel(g);
        lockBuffer.packNextPixel(r);
    }

    @Override
    protected int rgbToPixel(int argb) {
        return argb;
    }
}
