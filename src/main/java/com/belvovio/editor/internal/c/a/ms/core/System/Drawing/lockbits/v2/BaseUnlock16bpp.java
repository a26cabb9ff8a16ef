/*
 * Unlock base for 16-bit formats that reads two bytes per pixel from the locked buffer. On the
 * same-format path it stores the rebuilt value as the next element of the image's data buffer.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

abstract class BaseUnlock16bpp extends AbstractMultiByteUnlock {
    protected BaseUnlock16bpp(Bitmap bm, LockParams params, BitmapData unlockBitmapData) {
        super(bm, params, unlockBitmapData);
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        return new DataBufferProcessor.PixelProcessor() {
            public void processPixel(LockAwtDataBuffer buffer, LockBuffer lockBuffer) {
                buffer.setNextElem(unpackPixelFromBytes(lockBuffer));
            }
        };
    }

    /**
     * Java evaluates the operands left to right, so the first byte read becomes the low byte:
     * bytes 0x00 then 0xF8 give 0xF800. This override also serves the differing-format path in
     * AbstractUnlock.
     */
    @SuppressWarnings("PointlessBitwiseExpression")
    protected int unpackPixelFromBytes(LockBuffer lockBuffer) {
        // little endian
        return ((lockBuffer.unpackNextPixel() & 0xFF) << 0) |
               ((lockBuffer.unpackNextPixel() & 0xFF) << 8);
    }
}
