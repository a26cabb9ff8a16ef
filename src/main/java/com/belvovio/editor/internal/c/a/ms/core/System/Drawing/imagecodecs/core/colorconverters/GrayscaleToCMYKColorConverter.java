/*
 * Converts one-byte gray pixels to four-byte pixels with an RGB-to-CMYK formula in which the gray
 * value stands for all of R, G and B. Source rows are found with LineSize, and destination rows
 * with the given stride and offset.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converter from Grayscale8 color space to CMYK32 format.
/// </summary>
public class GrayscaleToCMYKColorConverter extends ColorConverter {
    public GrayscaleToCMYKColorConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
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

            for (int x = 0; x < destSWidth; x++) {
                int curPosition = i + x;
                // All three components read the same byte, so rd, gd and bd are always equal.
                double rd = (255 & srcData[curPosition]) / 255.0;
                double gd = (255 & srcData[curPosition]) / 255.0;
                double bd = (255 & srcData[curPosition]) / 255.0;

                // With equal inputs, k is that shared value and rd - k is zero. The first three
                // output bytes therefore come out 0 and only the fourth carries the level: gray 0
                // gives 0, 0, 0, 0.
                double k = msMath.min(msMath.min(msMath.min(1.0, rd), gd), bd);
                double c, mm, y1;
                // The tolerance only catches k very close to 1, which here means gray 255; gray
                // 254 gives about 0.996, outside it. The branch keeps the division by 1 - k from
                // dividing by zero, so gray 255 gives 0, 0, 0, 255.
                if (msMath.abs(k - 1.0) < 0.001) {
                    c = mm = y1 = 0;
                } else {
                    c = (rd - k) / (1.0 - k);
                    mm = (gd - k) / (1.0 - k);
                    y1 = (bd - k) / (1.0 - k);
                }
                // Clamping to 0..255 keeps the cast in range. Values above 127 keep their unsigned
                // bits, so 200.0 is stored as 0xC8.
                destData[m++] = (byte) msMath.max(0.0, msMath.min(255.0, 255 * c));
                destData[m++] = (byte) msMath.max(0.0, msMath.min(255.0, 255 * mm));
                destData[m++] = (byte) msMath.max(0.0, msMath.min(255.0, 255 * y1));
                destData[m++] = (byte) msMath.max(0.0, msMath.min(255.0, 255 * k));
            }
        }
    }
}
