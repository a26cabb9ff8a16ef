/*
 * Packs a 32-bit ARGB int into the lock buffer as four 16-bit components in blue, green, red,
 * alpha order. The three color channels share packColorComponent, which widens each 8-bit value
 * through the inherited to64Bytes. Alpha is scaled and split into two bytes inline, with the low
 * byte written first.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

/**
 * A sequence of 4 word 16-bit integers that represent the blue, green, red, and alpha components.
 */
public class Lock64bppArgb extends BaseLock64bpp
{
    public Lock64bppArgb(Bitmap bmp, LockParams lockParams)
    {
        super(bmp, lockParams);
    }

    @Override
    protected void packPixelInBytes(int argb, LockBuffer lockBuffer)
    {
        //pack colours to a byte buffer
        final byte r = (byte) (argb >> 16 & 0xFF);
        final byte g = (byte) (argb >> 8 & 0xFF);
        final byte b = (byte) (argb & 0xFF);
        // Alpha comes from the top byte, so for argb 0x80112233 alpha is 0x80 while r, g and b are
        // 0x11, 0x22 and 0x33.
        final byte alpha = (byte) (argb >> 24 & 0xFF);

        packColorComponent(lockBuffer, b);
        packColorComponent(lockBuffer, g);
        packColorComponent(lockBuffer, r);

        final int alphaIntBuf = (alpha & 0xFF) << 8 - 3;
        final byte alphaLowBuf = (byte) (alphaIntBuf % 255);
        final byte alphaHighBuf = (byte) (alphaIntBuf / 255 & 0xFF);
        lockBuffer.packNextPixel(alphaLowBuf);
        lockBuffer.packNextPixel(alphaHighBuf);
    }

    private void packColorComponent(LockBuffer lockBuffer, byte colorComponent)
    {
        final byte[] byteBuf = to64Bytes(colorComponent);
        for (byte aByteBuf : byteBuf)
            lockBuffer.packNextPixel(aByteBuf);
    }
}
