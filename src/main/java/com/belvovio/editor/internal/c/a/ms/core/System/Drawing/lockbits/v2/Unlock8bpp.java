/*
 * Writes an 8-bit indexed locked area back into the source image. When the formats match it copies
 * whole rows of bytes, and otherwise it maps each index to a color through the 256-entry palette.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBufferByte;

public class Unlock8bpp extends AbstractUnlock {
    public Unlock8bpp(Bitmap dstImage, LockParams lockParams, BitmapData dstBitmapData) {
        super(dstImage, lockParams, dstBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        // Byte offset into the locked buffer. Rows there are lockWidth + lockedBufferTail bytes
        // apart.
        int lockedIndex = 0;

        byte[] u8LockedData = this.getLockedBytes();
        byte[] awtDataBufferByteData = ((DataBufferByte) getSrcImageDataBuffer()).getData();

        int srcImgWidth = getSrcImage().getWidth();

        // One byte per pixel and a row stride equal to the image width are assumed. For lockX=2,
        // lockY=3 and width 10, copying starts at byte 32.
        int awtDataBufferByteDataIndex = lockX + lockY * srcImgWidth;
        for (int i = 0; i < lockHeight; i++) {
            // Copies only the lockWidth pixel bytes and skips the locked buffer's padding tail.
            System.arraycopy(u8LockedData, lockedIndex, awtDataBufferByteData, awtDataBufferByteDataIndex, lockWidth);
            awtDataBufferByteDataIndex += srcImgWidth;
            lockedIndex += lockedBufferTail + lockWidth;
        }
    }

    @Override
    protected int convertPixelToColor(int index) {
        // Masking with 0xFF makes negative bytes such as -1 index entries 128 to 255 rather than
        // throwing.
        return ColorPalette.Palette256Indexed[index & 0xFF];
    }
}
