/*
 * Turns a whole one-byte gray buffer into three-byte pixels: the gray byte first, then two 0x80
 * bytes, the middle value of the 0..255 range. The row, width, height and offset arguments are not
 * used.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class GrayscaleToYCbCrColorConverter extends ColorConverter {
    /**
     * Instantiates a new grayscale to YCbCr color converter.
     *
     * @param sourceFormat         the source format
     * @param imageSize            Size of the image rectangle
     * @param destinationFormat    the destination format
     */
    public GrayscaleToYCbCrColorConverter(int srcSamplesCount, int destSamplesCount, int swapChannels,
                                          PixelDataFormat sourceFormat, Rectangle imageSize,
                                          PixelDataFormat destinationFormat, int reverseChannelsCount) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount);
    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        // Output always starts at index 0, and destData must hold three times srcData.length
        // bytes. Example: the source 0x10, 0xF0 becomes 0x10, 0x80, 0x80, 0xF0, 0x80, 0x80.
        int m = 0;

        for (int i = 0; i < srcData.length; i++) {
            destData[m++] = srcData[i];
            destData[m++] = (byte) 0x80;
            destData[m++] = (byte) 0x80;
        }
    }
}
