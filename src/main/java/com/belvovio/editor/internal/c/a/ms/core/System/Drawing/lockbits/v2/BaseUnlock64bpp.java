/*
 * Supplies the same-format pixel step for 64-bit-per-pixel unlocking, where data flows from the
 * locked buffer back into the AWT data buffer. Each call to the returned processor pulls eight
 * bytes from the LockBuffer, joins them in pairs into four 16-bit values, and writes those values
 * in a different order to the LockAwtDataBuffer. Subclasses also get a small helper that scales a
 * byte pair down to an 8-bit component.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public abstract class BaseUnlock64bpp extends AbstractMultiByteUnlock {
    protected BaseUnlock64bpp(Bitmap bitmap, LockParams lockParams, BitmapData bitmapData) {
        super(bitmap, lockParams, bitmapData);
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        return new DataBufferProcessor.PixelProcessor() {
            @Override
            public void processPixel(LockAwtDataBuffer lockAwtDataBuffer, LockBuffer lockBuffer) {

                // Each byte is masked to 0..255 so sign extension cannot leak into the high bits.
                // Within a pair the first byte read is the low byte, so 0x34 then 0x12 gives
                // 0x1234, always within 0..65535.
                final int r4b = lockBuffer.unpackNextPixel() & 0xff;
                final int r4a = lockBuffer.unpackNextPixel() & 0xff;

                final int b4b = lockBuffer.unpackNextPixel() & 0xff;
                final int b4a = lockBuffer.unpackNextPixel() & 0xff;

                final int g4b = lockBuffer.unpackNextPixel() & 0xff;
                final int g4a = lockBuffer.unpackNextPixel() & 0xff;

                final int a4b = lockBuffer.unpackNextPixel() & 0xff;
                final int a4a = lockBuffer.unpackNextPixel() & 0xff;

                final int r = (r4a << 8) | (r4b);
                final int b = (b4a << 8) | (b4b);
                final int g = (g4a << 8) | (g4b);
                final int a = (a4a << 8) | (a4b);

                // The output order differs from the read order: the third pair goes out first, the
                // second pair stays second, the first pair goes third and the last pair stays
                // last.
                lockAwtDataBuffer.setNextElem(g);
                lockAwtDataBuffer.setNextElem(b);
                lockAwtDataBuffer.setNextElem(r);
                lockAwtDataBuffer.setNextElem(a);
            }
        };
    }

    /**
     * Computes (f*255 + b) >> 5 and returns it when it fits in 8 bits. For example, f=1 and b=0
     * give 255 >> 5 = 7. Larger results go to JavaImageHelper.as8BitColorComponent, so f=40 and
     * b=0, which give 10200 >> 5 = 318, take that branch.
     */
    protected int alpha(int b, int f) {
        if (((f * 255 + b) >> 5) > 255) {
            return JavaImageHelper.as8BitColorComponent(f * 255 + b) & 0xff;
        }
        return ((f * 255 + b) >> 5) & 0xff;
    }
}
