/*
 * Turns rows of four-byte CMYK-style samples into 16-bit pixels with five bits each of red, green
 * and blue, stored low byte first. Source rows begin at startX plus the row index times LineSize,
 * and target rows at targetOffset plus the row index times targetStride.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class CmykToRgb16Converter extends ColorConverter
{
    private static final int SampleSize = 4;

    public CmykToRgb16Converter(int bytesPerLine,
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

            for (int x = 0; x < width; x++)
            {
                // The source index is recomputed from x for every pixel, so the last read below
                // needs no increment.
                int srcIndex = sourceLineOffset + x * SampleSize;
                final double c = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double m = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double y1 = 1 - (sourceLineData[srcIndex++] & 0xff) / 255.0;
                final double k = 1 - (sourceLineData[srcIndex] & 0xff) / 255.0;

                // The byte cast wraps values above 127 to negatives; the & 0xff below restores the
                // 0..255 range before scaling.
                byte r = (byte)msMath.max(0, msMath.min(255, 255 * (1 - c) * (1 - k)));
                byte g = (byte)msMath.max(0, msMath.min(255, 255 * (1 - m) * (1 - k)));
                byte b = (byte)msMath.max(0, msMath.min(255, 255 * (1 - y1) * (1 - k)));

                //set pixel value consisting of three r-g-b elements reduced to 5 bit range.
                final int pixel16Bit = (((0x1f) & ((int)((r & 0xff) / 8.225806451612904 + 0.5))) << 10) | (((0x1f) & ((int)((g & 0xff) / 8.225806451612904 + 0.5))) << 5) | (0x1f) & ((int)((b & 0xff) / 8.225806451612904 + 0.5));
                // Dividing by 255/31 and adding 0.5 rounds each channel to 0..31, placed in bits
                // 10-14, 5-9 and 0-4 with bit 15 left zero; a channel of 128 becomes 16, and white
                // gives 0x7FFF, written as 0xFF then 0x7F.
                targetData[targetIndex++] = ((byte)(pixel16Bit & 0xff));
                targetData[targetIndex++] = ((byte)((pixel16Bit & 0xff00) >> 8));
            }
        }
    }

    private static final int ByteMask = 0x1f;
}
