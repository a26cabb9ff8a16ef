/*
 * Copies each one-byte gray pixel into three equal bytes followed by an opaque 255, giving four
 * destination bytes per pixel, one row at a time.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from Grayscale8 color space to RGB color space.
/// </summary>
public class GrayscaleToRgba32PngConverter extends ColorConverter {
    public GrayscaleToRgba32PngConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                         PixelDataFormat sourceFormat, Rectangle imageSize,
                                         PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        for (int y = 0; y < destSHeight; y++) {
            int i = startSheight + (LineSize * y);
            // Destination row y starts at y*startDstride + startDheight, so rows overlap when the
            // stride is less than four times destSWidth; source row y starts LineSize*y bytes
            // after startSheight.
            int m = (y * startDstride) + startDheight;


            for (int x = 0; x < destSWidth; x++) {
                int curPosition = i + x;
                destData[m++] = srcData[curPosition];
                destData[m++] = srcData[curPosition];
                destData[m++] = srcData[curPosition];
                // Example: gray 0x64 becomes 0x64, 0x64, 0x64, 0xFF, whatever destData held
                // before.
                destData[m++] = (byte) 255;

            }
        }
    }
}
