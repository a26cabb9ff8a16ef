/*
 * Converts 4-byte B, G, R, A pixels into R, G, B, A by swapping blue and red and leaving alpha in
 * fourth place. Both sides use 4 bytes per pixel, but each row start comes from its own stride, so
 * source and output padding may differ.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class BgrToRgbaConverter extends PixelConverter
{
    public BgrToRgbaConverter(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
    {
        super(srcOffset, bufferLength, offset, format, inputRect.copy(), outputFormat, outputOffset);
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        for (int i = 0; i < height; ++i) {
            final int index = bufferOffset + this.srcStride * i;
            int x = outOffset + i * outStride;
            int u = index;
            for (int j = 0; j < width; ++j) {
                final byte b = buffer[u++];
                final byte g = buffer[u++];
                final byte r = buffer[u++];
                final byte a = buffer[u++];
                // Only the colour channels are reordered; alpha keeps its position and value
                // unchanged.
                outBuffer[x++] = r;
                outBuffer[x++] = g;
                outBuffer[x++] = b;
                outBuffer[x++] = a;
            }
        }
    }
}
