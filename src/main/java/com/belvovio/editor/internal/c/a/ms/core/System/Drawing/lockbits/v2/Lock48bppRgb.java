/*
 * Converts pixels into six-byte records, two bytes per component, in blue, green, red order. The
 * processor from createDataBufferProcessorWhenPixelFormatIsSame copies three raw data-buffer
 * elements per pixel. packPixelInBytes instead splits a packed ARGB int into 8-bit channels and
 * widens each through the inherited to64Bytes. Both write only through packNextPixel, so the order
 * of those calls fixes the byte layout.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

/**
 * A sequence of six bytes for the blue, green and red components of the color, where two bytes represent one component.
 */
public class Lock48bppRgb extends BaseLock2BytePerColorComponent
{
    public Lock48bppRgb(Bitmap bmp, LockParams lockParams)
    {
        super(bmp, lockParams);
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame()
    {
        return new DataBufferProcessor.PixelProcessor()
        {
            @Override
            public void processPixel(LockAwtDataBuffer db, LockBuffer lockBuffer)
            {
                // Each pixel takes three consecutive elements from db, and the first one read is
                // written last.
                int argb = db.getNextElem();
                int argb2 = db.getNextElem();
                int argb3 = db.getNextElem();
                // write the elements in reverse order, low byte first
                lockBuffer.packNextPixel((byte) (argb3 & 0x000000ff));
                // Only bits 0-15 of each element reach the buffer, so an element 0x1234 yields
                // 0x34 then 0x12.
                lockBuffer.packNextPixel((byte) (argb3 >> 8 & 0x000000ff));

                lockBuffer.packNextPixel((byte) (argb2 & 0x000000ff));
                lockBuffer.packNextPixel((byte) (argb2 >> 8 & 0x000000ff));

                lockBuffer.packNextPixel((byte) (argb & 0x000000ff));
                lockBuffer.packNextPixel((byte) (argb >> 8 & 0x000000ff));
            }
        };
    }

    @Override
    protected void packPixelInBytes(int argb, LockBuffer lockBuffer)
    {
        //pack colours to a byte
        final byte r = (byte) (argb >> 16 & 0xFF);
        final byte g = (byte) (argb >> 8 & 0xFF);
        final byte b = (byte) (argb & 0xFF);

        // Alpha in bits 24-31 is never read, so 0xFF102030 and 0x00102030 pack alike: blue 0x30,
        // then green 0x20, then red 0x10.
        final byte[] bBuf = to64Bytes(b);
        for (byte aBByteBuf : bBuf)
            lockBuffer.packNextPixel(aBByteBuf);

        final byte[] gBuf = to64Bytes(g);
        for (byte aGByteBuf : gBuf)
            lockBuffer.packNextPixel(aGByteBuf);

        final byte[] rBuf = to64Bytes(r);
        for (byte aRByteBuf : rBuf)
            lockBuffer.packNextPixel(aRByteBuf);
    }
}
