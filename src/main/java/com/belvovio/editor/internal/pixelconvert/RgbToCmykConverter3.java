/*
 * Converts 4-byte R, G, B, X pixels into 4-byte C, M, Y, K. Each channel is inverted into 0..1, K
 * is the smallest of the inverted values, and the chromatic parts are rescaled by 1 - K. Each
 * result is scaled to 0..255, clamped and truncated. Rows are walked with srcStride on input and
 * outStride on output.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbToCmykConverter3 extends PixelConverter
{
    public RgbToCmykConverter3(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
    {
        super(srcOffset, bufferLength, offset, format, inputRect.copy(), outputFormat, outputOffset);
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        this.SrcFormat.getChannelCount();
        for (int i = 0; i < height; ++i) {
            final int index = bufferOffset + this.srcStride * i;
            int x = outOffset + outStride * i;
            int u = index;
            for (int j = 0; j < width; ++j) {
                final byte r = buffer[u++];
                final byte g = buffer[u++];
                final byte b = buffer[u++];
                ++u;
                // Masking with 0xFF keeps bytes above 127 positive before the division, so the
                // inverted values lie in 0..1.
                final double c = 1.0 - (r & 0xFF) / 255.0;
                final double m = 1.0 - (g & 0xFF) / 255.0;
                final double y = 1.0 - (b & 0xFF) / 255.0;
                // K is the smallest of the inverted channels; since each is already at most 1.0,
                // the extra bound of 1.0 does not change the result.
                final double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, c), m), y);
                double c1;
                double m2;
                double y2;
                // Pure black: no chromatic components.
                if (MathHelper.abs(k - 1.0) < 0.001) {
                    c1 = 0.0;
                    m2 = 0.0;
                    y2 = 0.0;
                }
                else {
                    // For magenta input 255, 0, 255: c = 0, m = 1, y = 0, k = 0, so the output is
                    // 0, 255, 0, 0.
                    c1 = (c - k) / (1.0 - k);
                    m2 = (m - k) / (1.0 - k);
                    y2 = (y - k) / (1.0 - k);
                }
                // Each value is clamped to 0..255 before the int cast, which then truncates any
                // fraction.
                final byte cyan = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * c1));
                final byte magenta = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * m2));
                final byte yellow = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * y2));
                final byte black = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * k));
                outBuffer[x++] = cyan;
                outBuffer[x++] = magenta;
                outBuffer[x++] = yellow;
                outBuffer[x++] = black;
            }
        }
    }
}
