/*
 * Supplies 32-bit BGRA byte decoding for unlocking. The same-format processor reads four bytes
 * from the LockBuffer and writes one packed ARGB element into the target data buffer.
 * unpackPixelFromBytes returns the same packing as an int, with alpha forced opaque for one lock
 * buffer format.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public class Unlock32bppRgb extends AbstractMultiByteUnlock {

    public Unlock32bppRgb(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame()
    {
        return new DataBufferProcessor.PixelProcessor() {
            @Override
            public void processPixel(LockAwtDataBuffer dataBuffer, LockBuffer bitsBuffer)
            {
                // Bytes arrive in blue, green, red, alpha order; for example, 0x01, 0x02, 0x03,
                // 0x80 becomes 0x80030201.
                int blue = bitsBuffer.unpackNextPixel() & 0xFF;
                int green = bitsBuffer.unpackNextPixel() & 0xFF;
                int red = bitsBuffer.unpackNextPixel() & 0xFF;
                int alpha = bitsBuffer.unpackNextPixel() & 0xFF;
                int newPixel = (alpha << 24 | (red << 16) | (green << 8) | blue);

                dataBuffer.setNextElem(newPixel);
            }
        };
    }

    @Override
    protected int unpackPixelFromBytes(LockBuffer bitsBuffer)
    {
        int blue = bitsBuffer.unpackNextPixel() & 0xFF;
        int green = bitsBuffer.unpackNextPixel() & 0xFF;
        int red = bitsBuffer.unpackNextPixel() & 0xFF;

        //a lock buffer format without an alpha channel gets opaque pixels
        int alpha = bitsBuffer.unpackNextPixel() & 0xFF;
        // All four bytes are read before this check, so the buffer position stays on a pixel
        // boundary. For format value 139273 the alpha that was read is discarded in favour of
        // 0xFF.
        int javaPixelFormat = getLockBufferPixelFormat();
        if(javaPixelFormat == 139273)
        {
            alpha = 0xFF;
        }

        return alpha << 24 | (red << 16) | (green << 8) | blue;
    }
}
