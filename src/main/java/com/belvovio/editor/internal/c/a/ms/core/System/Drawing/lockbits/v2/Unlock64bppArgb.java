/*
 * Reads one pixel from a 64-bit locked buffer as four little-endian 16-bit channels in the order
 * blue, green, red, alpha. It narrows each color channel to 8 bits with
 * JavaImageHelper.as8BitColorComponent and the alpha channel with the inherited alpha helper, then
 * packs them into one int.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public class Unlock64bppArgb extends BaseUnlock64bpp {
    public Unlock64bppArgb(Bitmap dstBitmap, LockParams lockParams, BitmapData dstBitmapData) {
        super(dstBitmap, lockParams, dstBitmapData);
    }

    @Override
    protected int unpackPixelFromBytes(LockBuffer lockBufferProcessor) {

        // Each call advances the buffer cursor by one byte, so these eight reads take the pixel's
        // full 8 bytes in order.
        int u16byte1 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte2 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        int u16byte3 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte4 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        int u16byte5 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte6 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        int u16byte7 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte8 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        //Little-endian.
        int b = JavaImageHelper.as8BitColorComponent(u16byte2 << 8 | u16byte1) & 0xFF;
        int g = JavaImageHelper.as8BitColorComponent(u16byte4 << 8 | u16byte3) & 0xFF;
        int r = JavaImageHelper.as8BitColorComponent(u16byte6 << 8 | u16byte5) & 0xFF;
        int a = alpha(u16byte7, u16byte8);
        // The channels pack as 0xAARRGGBB, so a=0xFF, r=0x10, g=0x20 and b=0x30 give 0xFF102030.
        return a << 24 | r << 16 | g << 8 | b;
    }
}
