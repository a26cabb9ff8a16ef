/*
 * Copies each one-byte gray pixel into three equal destination bytes, one row at a time.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from Grayscale color space to Rgb24 color space.
/// </summary>
public class GrayscaleToRgb24Converter extends ColorConverter {
    public GrayscaleToRgb24Converter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                     PixelDataFormat sourceFormat, Rectangle imageSize,
                                     PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        for (int y = 0; y < destSHeight; y++) {
            // Source row y begins LineSize*y bytes after startSheight, and destination row y
            // begins y*startDstride bytes after startDheight. Within a row the source moves one
            // byte per pixel and the destination moves three.
            int i = startSheight + (LineSize * y);
            int m = (y * startDstride) + startDheight;

            for (int x = 0; x < destSWidth; x++) {
                int curPosition = i + x;
                // Example: gray 0x64 produces 0x64, 0x64, 0x64, and rows overlap if startDstride
                // is less than three times destSWidth.
                destData[m++] = srcData[curPosition];
                destData[m++] = srcData[curPosition];
                destData[m++] = srcData[curPosition];
            }
        }
    }
}
