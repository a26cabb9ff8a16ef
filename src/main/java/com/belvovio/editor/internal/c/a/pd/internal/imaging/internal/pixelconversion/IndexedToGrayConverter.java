/*
 * Builds a lookup table that turns each possible packed source byte into gray output bytes,
 * colouring each index it holds from the palette. All 256 byte values are computed once per
 * palette, so converting a source byte becomes a single table read. The bit-depth and size fields
 * come from PaletteConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class IndexedToGrayConverter extends PaletteConverter {
    public IndexedToGrayConverter(int sourceStride, int sourceX, int sourceY, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRect, PixelFormat2 destinationPixelFormat, int destinationStride, PaletteSource palette) {
        super(sourceStride, sourceX, sourceY, sourcePixelFormat, sourceRect.Clone(), destinationPixelFormat, destinationStride, palette);
    }

    @Override
    protected byte[][] createColorTable(final int[] palette)
    {
        // One entry per possible source byte, each holding destBytesPerPixel bytes for each of the
        // sourcePixelsPerByte pixels packed in that byte.
        final byte[][] colorTable = new byte[256][];
        for (int i = 0; i < 256; i++)
        {
            colorTable[i] = new byte[(this.destBytesPerPixel * this.sourcePixelsPerByte)];
            int j = 0;
            for (int p = 0; p < this.sourcePixelsPerByte; p++)
            {
                // Pixels are taken from the high bits first. With 4 bits per pixel, p = 0 shifts
                // by 4 to get the high nibble and p = 1 shifts by 0 to get the low one, each
                // masked with maxSourceValue.
                int argbColor = palette[(i >> (8 - this.sourceBitsPerPixel * (p + 1))) & this.maxSourceValue];

                // Luminance-weighted grayscale conversion.
                byte grayValue = (byte) (0.2126 * ((byte) ((argbColor >> 16) & 255) & 0xFF) + 0.7152 * ((byte) ((argbColor >> 8) & 255) & 0xFF) + 0.0722 * ((byte) (argbColor & 255) & 0xFF));
                // The same gray value is written three times, so j advances by three per packed
                // pixel. The weights sum to 1, so the value stays within 0 to 255 before the
                // truncating cast.
                colorTable[i][j++] = grayValue;
                colorTable[i][j++] = grayValue;
                colorTable[i][j++] = grayValue;
            }
        }

        return colorTable;
    }
}
