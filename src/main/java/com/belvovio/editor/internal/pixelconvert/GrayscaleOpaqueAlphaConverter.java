/*
 * Copies the first byte of every 3-byte input group into a gray byte and follows it with an opaque
 * alpha byte. It indexes from zero over the whole input array, so the output receives two bytes
 * for every three input bytes.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class GrayscaleOpaqueAlphaConverter extends PixelConverter
{
    public GrayscaleOpaqueAlphaConverter(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
    {
        super(srcOffset, bufferLength, offset, format, inputRect.copy(), outputFormat, outputOffset);
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        for (int index = 0, i = 0; i < buffer.length; i += 3, index += 2) {
            outBuffer[index] = buffer[i];
            // -1 as a byte is 0xFF, meaning fully opaque alpha.
            outBuffer[index + 1] = -1;
        }
    }
}
