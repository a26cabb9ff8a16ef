/*
 * Writes an 8-bit indexed buffer back into the image. Matching formats are copied row by row into
 * the byte data buffer; otherwise each byte is looked up in PALETTE_EXTENDED.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PaletteData;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

import java.awt.image.DataBufferByte;

public class Byte8Converter extends BaseBufferConverter {
    public Byte8Converter(RasterBitmap image, LockInfo lockInfo, PixelBuffer data) {
        super(image, lockInfo, data);
    }

    @Override
    protected void transfer() {
        byte[] src = sourceBytes();
        DataBufferByte buffer = (DataBufferByte) getDataBuffer();
        byte[] data = buffer.getData();
        int scanLine = getImage().getWidth();
        int len = width;
        // One byte per pixel, so left 2 and top 3 in an image 100 wide start at offset 302. Source
        // rows advance by width plus dataSize.
        int dp = left + top * scanLine;
        int sp = 0;
        for (int i = 0; i < height; i++) {
            System.arraycopy(src, sp, data, dp, len);
            dp += scanLine;
            sp += dataSize + len;
        }
    }

    @Override
    protected int mapIndex(int c) {
        return PaletteData.PALETTE_EXTENDED[c & 0xFF];
    }
}
