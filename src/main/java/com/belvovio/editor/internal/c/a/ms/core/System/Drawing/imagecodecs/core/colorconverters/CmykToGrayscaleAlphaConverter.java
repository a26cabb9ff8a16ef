/*
 * Turns rows of four-byte CMYK-style samples into two-byte pixels: one luminance byte followed by
 * a constant 0xFF byte. Each source row starts at startX plus the row index times LineSize, and
 * each target row at targetOffset plus the row index times targetStride. Within a row, pixels are
 * read and written back to back.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class CmykToGrayscaleAlphaConverter extends ColorConverter
{
    public CmykToGrayscaleAlphaConverter(int bytesPerLine,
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
            int srcIndex = sourceLineOffset;

            for (int x = 0; x < width; x++)
            {
                // Each channel is inverted here and inverted again below, so r works out to the C
                // byte times the K byte over 255; for C = 255 and K = 128, r = 255 * 1 * 128/255 =
                // 128.
                final double c = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double m = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double y1 = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double k = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;

                double r = msMath.max(0, msMath.min(255, 255 * (1 - c) * (1 - k)));
                double g = msMath.max(0, msMath.min(255, 255 * (1 - m) * (1 - k)));
                double b = msMath.max(0, msMath.min(255, 255 * (1 - y1) * (1 - k)));

                // The weights add up to 1, so the sum stays within 0..255; the byte cast keeps the
                // low eight bits, so 200 is stored as the bit pattern 0xC8.
                targetData[targetIndex++] = (byte)(0.2126 * r + 0.7152 * g + 0.0722 * b);
                // -1 stores 0xFF in the second byte of every pixel.
                targetData[targetIndex++] = -1;
            }
        }
    }
}
