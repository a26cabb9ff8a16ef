/*
 * Lock base for 16-bit formats, which writes each pixel as two little-endian bytes. The value
 * comes either from the source buffer in the same format or from a subclass's rgbToPixel.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public abstract class BaseLock16bpp extends AbstractMultiByteLock {
    protected BaseLock16bpp(Bitmap bm, LockParams params) {
        super(bm, params);
    }

    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        return new DataBufferProcessor.PixelProcessor() {
            public void processPixel(LockAwtDataBuffer buffer, LockBuffer lockBuffer) {
                // The element is narrowed to 16 bits. A sign-extended value still packs correctly
                // because each byte is masked: 0xF800 becomes short -2048 and is written as 0x00
                // then 0xF8.
                short color = (short) buffer.getNextElem();
                packPixelInBytes(color, lockBuffer);
            }
        };
    }

    /**
     * Converts pixel value to the 2byte locking buffer format (little endian)
     */
    protected void packPixelInBytes(int pixel, LockBuffer lockBuffer) {
        lockBuffer.packNextPixel((byte) (pixel >> 0 & 0xFF));
        lockBuffer.packNextPixel((byte) (pixel >> 8 & 0xFF));
    }

    protected abstract int rgbToPixel(int rgb);
}
