/*
 * Doubles a whole one-byte gray buffer into two-byte pixels, copying each byte and following it
 * with an opaque 0xFF; the geometry arguments are ignored.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from Grayscale color space to GrayscaleAlpha color space.
/// </summary>
public class GrayscaleToGrayscaleAlphaConverter extends ColorConverter {
    public GrayscaleToGrayscaleAlphaConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                              PixelDataFormat sourceFormat, Rectangle imageSize,
                                              PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        // Output always starts at destData index 0, and destData must hold twice srcData.length
        // bytes or the writes run past its end.
        int m = 0;

        for (int i = 0; i < srcData.length; i++) {
            destData[m] = srcData[i];
            // Example: the source 0x20, 0x90 becomes 0x20, 0xFF, 0x90, 0xFF, so every pixel is
            // fully opaque.
            destData[m + 1] = (byte) 0xFF;
            m += 2;
        }
    }
}
