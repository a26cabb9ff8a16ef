/*
 * Reduces 4-byte B, G, R, X pixels to one gray byte per pixel using the Rec. 709 weights 0.2126,
 * 0.7152 and 0.0722. The fourth source byte is skipped. Rows are located by srcStride on input and
 * outStride on output.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class GrayscaleConverter extends PixelConverter
{
    private int pixelSize = 4;
    
    public GrayscaleConverter(final int srcX, final int srcY, final int srcStride, final PixelFormat2 srcFormat, final Rectangle2 srcBounds, final PixelFormat2 dstFormat, final int dstOffset)
    {
        super(srcX, srcY, srcStride, srcFormat, srcBounds.copy(), dstFormat, dstOffset);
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
                // The source moves 4 bytes per pixel while the output moves one.
                ++u;
                final double gray = 0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF);
                // Truncates toward zero, e.g. blue 200 alone gives 14.44 and stores 14.
                outBuffer[x++] = (byte)(int)gray;
            }
        }
    }
}
