/*
 * Precomputes, for each of the 256 possible source byte values, the expanded color bytes of all
 * palette-indexed pixels packed inside it, so a packed byte can be converted with one table
 * lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class IndexedLookupConverter extends Image2 {
    public IndexedLookupConverter(int width, int height, int sourceBitsPerPixel, PixelFormat2 sourcePixelFormat,
                                  Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride,
                                  PaletteSource sourcePalette) {
        super(width,
                height,
                sourceBitsPerPixel,
                sourcePixelFormat,
                interestingRectangle.Clone(),
                destinationPixelFormat,
                lineStride,
                sourcePalette);
    }

    @Override
    protected byte[][] createColorTable(int[] colorTableRaw) {
        byte[][] colorTable = new byte[256][];
        int pixel = 0;
        // Length of one table entry: destination bytes per pixel times the number of pixels packed
        // in a source byte.
        int pixelsInByte = destBytesPerPixel * sourcePixelsPerByte;
        for (int sourceIndex = 0; sourceIndex < 256; sourceIndex++) {
            colorTable[sourceIndex] = new byte[pixelsInByte];
            pixel = 0;
            // Pixels are read from the most significant bits down; with 4 bits per pixel the first
            // pass shifts by 4 to reach the high nibble and the second by 0 to reach the low
            // nibble.
            int scale = 8 - sourceBitsPerPixel;
            for (int i = 0; i < sourcePixelsPerByte; i++) {
                int packedValue = (sourceIndex >> scale) & maxSourceValue;
                int argb = colorTableRaw[packedValue];
                // The palette int holds alpha in its top byte and red, green, blue below it; the
                // entry stores them in the order red, green, blue, alpha.
                byte a = (byte) (argb >> 24);
                byte r = (byte) ((argb >> 16) & 0xff);
                byte g = (byte) ((argb >> 8) & 0xff);
                byte b = (byte) (argb & 0xff);

                colorTable[sourceIndex][pixel++] = r;
                colorTable[sourceIndex][pixel++] = g;
                colorTable[sourceIndex][pixel++] = b;
                colorTable[sourceIndex][pixel++] = a;

                scale -= sourceBitsPerPixel;
            }
        }

        return colorTable;
    }
}
