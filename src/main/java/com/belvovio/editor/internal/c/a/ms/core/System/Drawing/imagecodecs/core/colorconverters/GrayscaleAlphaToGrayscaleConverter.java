/*
 * Keeps the first byte of every two-byte pixel across the whole source buffer and ignores the row,
 * width, height and offset arguments.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from GrayscaleAlpha color space to Grayscale color space.
/// </summary>
public class GrayscaleAlphaToGrayscaleConverter extends ColorConverter {
    public GrayscaleAlphaToGrayscaleConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                              PixelDataFormat sourceFormat, Rectangle imageSize,
                                              PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        // Writing always starts at destData index 0, whatever startDheight is, and destData needs
        // at least half the source length, rounded up.
        int m = 0;

        // Reads indexes 0, 2, 4 and so on. A six-byte source gives three bytes, and so does a
        // five-byte source, because index 4 is still read.
        for (int i = 0; i < srcData.length; i += 2) {
            destData[m++] = srcData[i];
        }
    }
}
