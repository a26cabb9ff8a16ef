/*
 * Decodes a locked 48-bit buffer that holds three 16-bit channels per pixel, each stored low byte
 * first, in blue, green, red order. The same-format processor writes the full 16-bit channels to
 * the target data buffer as three elements. unpackPixelFromBytes instead reduces each channel to 8
 * bits and packs an opaque ARGB int.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public class Unlock48bppRgb extends AbstractMultiByteUnlock {

    public Unlock48bppRgb(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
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
                int byte1Low = (bitsBuffer.unpackNextPixel() & 0xFF);
                int byte1Hi = (bitsBuffer.unpackNextPixel() & 0xFF);
                int byte2Low = (bitsBuffer.unpackNextPixel() & 0xFF);
                int byte2Hi = (bitsBuffer.unpackNextPixel() & 0xFF);
                int byte3Low = (bitsBuffer.unpackNextPixel() & 0xFF);
                int byte3Hi = (bitsBuffer.unpackNextPixel() & 0xFF);

                // Each byte pair is combined low byte first; for example, low 0x34 and high 0x12
                // give 0x1234.
                int blue = (byte1Hi << 8 | byte1Low);
                int green = (byte2Hi << 8 | byte2Low);
                int red = (byte3Hi << 8 | byte3Low);

                // The channels are written red first and blue last, the reverse of the order in
                // which they were read.
                dataBuffer.setNextElem(red);
                dataBuffer.setNextElem(green);
                dataBuffer.setNextElem(blue);
            }
        };
    }

    @Override
    protected int unpackPixelFromBytes(LockBuffer bitsBuffer)
    {
        int byte1Low = (bitsBuffer.unpackNextPixel() & 0xFF);
        int byte1Hi = (bitsBuffer.unpackNextPixel() & 0xFF);
        int byte2Low = (bitsBuffer.unpackNextPixel() & 0xFF);
        int byte2Hi = (bitsBuffer.unpackNextPixel() & 0xFF);
        int byte3Low = (bitsBuffer.unpackNextPixel() & 0xFF);
        int byte3Hi = (bitsBuffer.unpackNextPixel() & 0xFF);

        // JavaImageHelper.as8BitColorComponent narrows each 16-bit value, and & 0xFF keeps the
        // result within one byte before it is shifted into place; alpha is fixed at 0xFF.
        int blue = JavaImageHelper.as8BitColorComponent(byte1Hi << 8 | byte1Low) & 0xFF;
        int green = JavaImageHelper.as8BitColorComponent(byte2Hi << 8 | byte2Low) & 0xFF;
        int red = JavaImageHelper.as8BitColorComponent(byte3Hi << 8 | byte3Low) & 0xFF;
        int alpha = 0xFF;

        return (alpha << 24 | (red << 16) | (green << 8) | blue);
    }
}
