/*
 * Copies the first byte of each 3-byte group in the input array into consecutive output bytes,
 * starting from index 0 and running to the end of the input. A 9-byte input yields 3 output bytes,
 * and a length not divisible by 3 still copies the first byte of the last partial group.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RedChannelConverter extends PixelConverter
{
    public RedChannelConverter(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
    {
        super(srcOffset, bufferLength, offset, format, inputRect.copy(), outputFormat, outputOffset);
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        // The output array must hold at least one byte per started 3-byte group.
        for (int index = 0, i = 0; i < buffer.length; i += 3, ++index) {
            outBuffer[index] = buffer[i];
        }
    }
}
