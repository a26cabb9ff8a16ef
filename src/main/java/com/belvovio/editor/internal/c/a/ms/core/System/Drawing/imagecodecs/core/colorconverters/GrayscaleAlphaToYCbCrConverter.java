/*
 * Rewrites a whole gray-plus-alpha buffer as three-byte pixels. The first byte of each pair
 * becomes the first output byte and the other two output bytes are 0x80. The geometry arguments
 * are not used.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from GrayscaleAlpha color space to YCbCr color space.
/// </summary>
public class GrayscaleAlphaToYCbCrConverter extends ColorConverter {
    public GrayscaleAlphaToYCbCrConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                          PixelDataFormat sourceFormat, Rectangle imageSize,
                                          PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        int m = 0;

        // Every two source bytes make three destination bytes, so destData needs 1.5 times the
        // source length, rounded up. An odd trailing byte still makes a full three-byte pixel.
        for (int i = 0; i < srcData.length; i += 2) {
            destData[m] = srcData[i];
            // 0x80 (128) is the middle of the 0..255 range, the neutral chroma value for 8-bit
            // data.
            destData[m + 1] = (byte) 0x80;
            destData[m + 2] = (byte) 0x80;
            m += 3;
        }
    }
}
