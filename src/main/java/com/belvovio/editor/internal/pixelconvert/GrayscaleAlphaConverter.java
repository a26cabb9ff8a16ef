/*
 * Turns 4-byte B, G, R, A pixels into 2-byte gray-plus-alpha pixels. Gray is the weighted sum
 * 0.2126 R + 0.7152 G + 0.0722 B, the Rec. 709 luma weights, and alpha is copied unchanged. Source
 * and output rows are located independently through their strides.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class GrayscaleAlphaConverter extends PixelConverter
{
    public GrayscaleAlphaConverter(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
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
                final byte alpha = buffer[u++];
                // Computed in double precision, with each byte masked to 0..255 first so values
                // above 127 are not read as negative.
                final double gray = 0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF);
                // The cast truncates rather than rounds, e.g. pure red 100 gives 21.26 and stores
                // 21.
                outBuffer[x++] = (byte)(int)gray;
                outBuffer[x++] = alpha;
            }
        }
    }
}
