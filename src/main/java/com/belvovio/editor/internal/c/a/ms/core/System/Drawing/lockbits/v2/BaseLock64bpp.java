/*
 * Same-format copy for 64-bit pixels. Each pixel is four 16-bit source elements, written out as
 * eight little-endian bytes in a fixed reordering.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public abstract class BaseLock64bpp extends BaseLock2BytePerColorComponent {
    protected BaseLock64bpp(Bitmap bm, LockParams params) {
        super(bm, params);
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        return new DataBufferProcessor.PixelProcessor() {
            public void processPixel(LockAwtDataBuffer buffer, LockBuffer lockBuffer) {
                // All four elements are read before any byte is written, because the output order
                // differs from the read order.
                final int firstElem = buffer.getNextElem();
                final int secondElem = buffer.getNextElem();
                final int thirdElem = buffer.getNextElem();
                final int fourthElem = buffer.getNextElem();

                // Output order is the third, second, first, then fourth element, each low byte
                // before high. An element of 0x1234 yields 0x34 then 0x12, so every element fills
                // exactly two consecutive bytes of the pixel.
                lockBuffer.packNextPixel((byte) (thirdElem & 0xFF));
                lockBuffer.packNextPixel((byte) ((thirdElem >> 8) & 0xFF));
                lockBuffer.packNextPixel((byte) (secondElem & 0xFF));
                lockBuffer.packNextPixel((byte) ((secondElem >> 8) & 0xFF));
                lockBuffer.packNextPixel((byte) (firstElem & 0xFF));
                lockBuffer.packNextPixel((byte) ((firstElem >> 8) & 0xFF));
                lockBuffer.packNextPixel((byte) (fourthElem & 0xFF));
                lockBuffer.packNextPixel((byte) ((fourthElem >> 8) & 0xFF));
            }
        };
    }
}
