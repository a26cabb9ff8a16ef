/*
 * Locks a 32-bit image whose pixels are held as int elements. For same-format data, the processor
 * pulls one ARGB int from the AWT data buffer and hands it to packPixelInBytes, which writes four
 * bytes into the LockBuffer. rgbToPixel returns colors unchanged, so values coming from other
 * formats go through the same packing.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public class Lock32bppRgb extends AbstractMultiByteLock {

    public Lock32bppRgb(Bitmap image, LockParams lockParams) {
        super(image, lockParams);
    }

    @Override
    protected DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame() {
        return new DataBufferProcessor.PixelProcessor() {
            @Override
            public void processPixel(LockAwtDataBuffer lockAwtDataBuffer, LockBuffer lockBuffer) {
                // Consumes exactly one int element of the source buffer for each pixel processed.
                final int argb = lockAwtDataBuffer.getNextElem();
                packPixelInBytes(argb, lockBuffer);
            }
        };
    }

    @Override
    protected void packPixelInBytes(int argb, LockBuffer lockBuffer) {
        // For example, 0x80112233 is written as 0x33, 0x22, 0x11, 0x80: the lowest byte comes
        // first and the top byte comes last.
        final byte x00 = (byte) ((argb >> 24) & 0xff);
        final byte x16 = (byte) ((argb >> 16) & 0xff);
        final byte x08 = (byte) ((argb >> 8) & 0xff);
        final byte x0 = (byte) ((argb) & 0xff);
        // ARGB to BGRA byte order
        lockBuffer.packNextPixel(x0);
        lockBuffer.packNextPixel(x08);
        lockBuffer.packNextPixel(x16);
        lockBuffer.packNextPixel(x00);
    }

    @Override
    protected int rgbToPixel(int argb) {
        // ARGB is already this format's pixel value, so no conversion is needed.
        return argb;
    }
}
