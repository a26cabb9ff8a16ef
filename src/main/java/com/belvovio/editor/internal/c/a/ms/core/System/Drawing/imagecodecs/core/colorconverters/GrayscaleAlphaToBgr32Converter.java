/*
 * Expands two-byte gray-plus-alpha pixels into four-byte pixels. The first byte of each pair is
 * repeated three times and followed by an opaque 0xFF; the second byte is never read. Rows are
 * found with the inherited LineSize and the given destination stride and offsets.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from GrayscaleAlpha color space to Bgr32 color space.
/// </summary>
public class GrayscaleAlphaToBgr32Converter extends ColorConverter {
    /**
     * Bytes per source pixel. k moves forward by this after each pixel, so only the first byte of
     * each pair is read.
     */
    private static final int SampleSize = 2;

    public GrayscaleAlphaToBgr32Converter(int srcSamplesCount, int destSamplesCount,
                                          int swapChannels, PixelDataFormat sourceFormat,
                                          Rectangle imageSize, PixelDataFormat destinationFormat, int reverseChannelsCount) {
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
                byte zChannelValue = srcData[k];

                destData[m++] = zChannelValue;
                destData[m++] = zChannelValue;
                destData[m++] = zChannelValue;
                // Example: the source pair 0x40, 0x10 becomes 0x40, 0x40, 0x40, 0xFF, because the
                // alpha byte is replaced by full opacity.
                destData[m++] = (byte) 0xFF;

                k += SampleSize;
            }
        }
    }
}
