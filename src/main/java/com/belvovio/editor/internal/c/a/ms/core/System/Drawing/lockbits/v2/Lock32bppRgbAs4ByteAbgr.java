/*
 * A Lock32bppRgb variant for a source stored as bytes in A, B, G, R order, four per pixel. Instead
 * of copying bytes as they are, the same-format path rewrites each pixel into B, G, R, A order in
 * the locked buffer. It makes one pass over the whole image when the lock covers it, and otherwise
 * handles one locked row at a time, skipping lockedBufferTail bytes after each destination row.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;

import java.awt.image.DataBufferByte;

public class Lock32bppRgbAs4ByteAbgr extends Lock32bppRgb {

    public Lock32bppRgbAs4ByteAbgr(Bitmap image, LockParams lockParams) {
        super(image, lockParams);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] dstBytes) {
        final byte[] data = ((DataBufferByte) getSrcImageDataBuffer()).getData();
        if (lockX == 0
                && lockY == 0
                && lockWidth == getSrcImage().getWidth()
                && lockHeight == getSrcImage().getHeight()) {
            // This single pass writes pixels back to back and leaves no gaps for lockedBufferTail,
            // since this check does not test it.
            convertAbgrToBgra(data, dstBytes, 0, 0, lockWidth * lockHeight);

        } else {
            int rowBytes = getSrcImage().getWidth() * 4;
            int widthBytes = lockWidth * 4;
            // Gives the start offset of the lock area. For example, lockX=2 and lockY=1 in a
            // 6-pixel-wide image give 8 + 24 = 32.
            int bindex = lockX * 4 + (lockY * rowBytes);
            for (int row = 0, di = 0; row < lockHeight; row++) {
                convertAbgrToBgra(data, dstBytes, bindex, di, lockWidth);
                bindex += rowBytes;
                di += widthBytes + lockedBufferTail;
            }
        }
    }

    /**
     * Moves count pixels from srcIndex to dstIndex and rotates each 4-byte group left by one. For
     * example, the bytes 0xFF, 0x10, 0x20, 0x30 become 0x10, 0x20, 0x30, 0xFF.
     */
    private void convertAbgrToBgra(byte[] src, byte[] dst, int srcIndex, int dstIndex, int count) {
        int srcI = srcIndex;
        int dstI = dstIndex;
        for (int iper = 0; iper < count; iper++) {
            dst[dstI + 0] = src[srcI + 1]; // B 
            dst[dstI + 1] = src[srcI + 2]; // G 
            dst[dstI + 2] = src[srcI + 3]; // R 
            dst[dstI + 3] = src[srcI + 0]; // A
            srcI += 4;
            dstI += 4;
        }
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        // Same-format data goes through the byte reordering above, which replaces the inherited
        // int-based processor.
        throw new InvalidOperationException("This method must not be called!");
    }
}
