/*
 * Builds a 256-entry lookup table that turns one source byte, holding packed palette indices, into
 * gray bytes. Each gray level is a weighted sum of the red, green and blue of a palette color.
 * Each table entry holds three equal bytes for every index packed in that byte.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

class IndexedToGrayscaleConverter extends IndexedToRgbConverter {
    /**
     * Instantiates a new indexed to grayscale converter.
     *
     * @param sourceFormat         the source format
     * @param imageSize            Size of the image rectangle
     * @param destinationFormat    the destination format
     * @param palette              color palette for indexed image data
     */
    public IndexedToGrayscaleConverter(
            int srcSamplesCount,
            int destSamplesCount,
            int swapChannels,
            PixelDataFormat sourceFormat,
            Rectangle imageSize,
            PixelDataFormat destinationFormat,
            int reverseChannelsCount,
            IColorPalette palette) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat, reverseChannelsCount, palette);
    }

    @Override
    protected byte[][] createMap(int[] colorPalette) {
        byte[][] map = new byte[256][];
        // Each entry is DestinationBytesCount*SamplesPerByte bytes long and starts zero-filled.
        // The loop writes three bytes per sample, so a DestinationBytesCount below 3 overruns the
        // entry and one above 3 leaves trailing zeros.
        final int pixelWidth = DestinationBytesCount * SamplesPerByte;

        for (int i = 0; i < 256; i++) {
            map[i] = new byte[pixelWidth];

            int j = 0;
            for (int k = 0; k < SamplesPerByte; k++) {
                // Indices are read from the high bits first. With SourcePixelSize 4 and a
                // SourceMask of 0x0F, byte 0xA3 shifts by 4 for k=0 and by 0 for k=1, giving index
                // 0xA and then 0x3.
                int argbPixel = colorPalette[((i >> (8 - (k + 1) * SourcePixelSize)) & SourceMask)];
                // Bits 16-23, 8-15 and 0-7 of the ARGB value are red, green and blue, read as
                // unsigned. The weights sum to 1, and the cast truncates: pure red gives 54.2,
                // stored as 54, and pure green gives 182.
                byte c = (byte) (0.2126 * ((byte) ((argbPixel >> 16) & 0xFF) & 0xFF) + 0.7152 * ((byte) ((argbPixel >> 8) & 0xFF) & 0xFF) + 0.0722 * ((byte) (argbPixel & 0xFF) & 0xFF));

                map[i][j++] = c;
                map[i][j++] = c;
                map[i][j++] = c;
            }
        }

        return map;
    }
}
