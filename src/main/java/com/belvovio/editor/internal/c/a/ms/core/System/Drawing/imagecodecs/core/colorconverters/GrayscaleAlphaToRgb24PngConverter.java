/*
 * Turns each two-byte gray-plus-alpha pixel into three equal bytes, one row at a time, and drops
 * the second byte of each pair; no alpha byte is written. Source rows start LineSize bytes apart
 * from startSheight, and destination rows start startDstride bytes apart from startDheight.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from GrayscaleAlpha color space to Rgb24 color space.
/// </summary>
public class GrayscaleAlphaToRgb24PngConverter extends ColorConverter {
    public GrayscaleAlphaToRgb24PngConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                             PixelDataFormat sourceFormat, Rectangle imageSize,
                                             PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        for (int y = 0; y < destSHeight; y++) {
            int i = startSheight + (LineSize * y);
            int m = (y * startDstride) + startDheight;
            int k = i;

            for (int x = 0; x < destSWidth; x++) {
                byte zChannelValue = srcData[k++];
                // Skips the second byte of the pair, so k moves two bytes per pixel while m moves
                // three.
                k++;

                destData[m++] = zChannelValue;
                destData[m++] = zChannelValue;
                // Example: the source pair 0x7F, 0x00 becomes 0x7F, 0x7F, 0x7F.
                destData[m++] = zChannelValue;

            }
        }
    }
}
