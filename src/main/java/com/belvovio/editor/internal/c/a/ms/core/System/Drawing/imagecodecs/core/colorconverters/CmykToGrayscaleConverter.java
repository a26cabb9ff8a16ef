/*
 * Turns rows of four-byte CMYK-style samples into one luminance byte per pixel. Each source row is
 * walked from startX plus the row index times LineSize, and each target row from targetOffset plus
 * the row index times targetStride.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class CmykToGrayscaleConverter extends ColorConverter
{
    public CmykToGrayscaleConverter(int bytesPerLine,
                                    int offset,
                                    int pixelStride,
                                    PixelDataFormat sourceFormat,
                                    Rectangle partialrect,
                                    PixelDataFormat targetFormat,
                                    int lineSize)
    {
        super(bytesPerLine, offset, pixelStride, sourceFormat, partialrect.Clone(), targetFormat, lineSize);
    }

    @Override
    protected void convert(byte[] sourceLineData,
                              int startX,
                              int startY,
                              int width,
                              int height,
                              byte[] targetData,
                              int targetOffset,
                              int targetStride)
    {
        for (int y = 0; y < height; y++)
        {
            final int sourceLineOffset = startX + y * LineSize;
            int targetIndex = y * targetStride + targetOffset;
            // srcIndex is set once per row and advanced four bytes per pixel by the reads below,
            // so startX is a byte offset rather than a pixel count.
            int srcIndex = sourceLineOffset;

            for (int x = 0; x < width; x++)
            {
                final double c = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double m = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double y1 = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double k = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;

                // Because c and k were inverted from the raw bytes, 1 - c is just byte/255, so r
                // equals the C byte times the K byte over 255; both at 255 give r = 255, and a K
                // byte of 0 gives 0.
                double r = msMath.max(0, msMath.min(255, 255 * (1 - c) * (1 - k)));
                double g = msMath.max(0, msMath.min(255, 255 * (1 - m) * (1 - k)));
                double b = msMath.max(0, msMath.min(255, 255 * (1 - y1) * (1 - k)));

                // The weights total 1, which keeps the sum in 0..255 before the cast truncates the
                // fraction.
                targetData[targetIndex++] = (byte)(0.2126 * r + 0.7152 * g + 0.0722 * b);
            }
        }
    }
}
