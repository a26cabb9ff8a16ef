package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 Pixel converter that applies a lookup table and outputs each pixel's gray value in three bytes.
 */
class GrayscaleLookupConverter extends PaletteLookupConverter {

    /**
     Creates a new {@code GrayscaleLookupConverter} instance.

     @param srcFormat Source pixel format.
     @param srcLineLength Source line byte length.
     @param srcBitDepth Source bit depth.
     @param srcColorType Source color type.
     @param bounds Conversion region bounds.
     @param dstColorType Destination color type.
     @param dstBitDepth Destination bit depth.
     @param srcPalette Source color palette.
   */
    public GrayscaleLookupConverter(int srcFormat, int srcLineLength, int srcBitDepth, ColorType3 srcColorType, Rectangle2 bounds, ColorType3 dstColorType, int dstBitDepth, PixelPalette srcPalette) {
        super(srcFormat, srcLineLength, srcBitDepth, srcColorType, bounds.copy(), dstColorType, dstBitDepth, srcPalette);
    }

    /**
     Builds the lookup table mapping source values to destination colors.

     @param srcPalette     Source palette colors as {@code int[]} (argb).
     @return Lookup table of byte arrays, indexed by source byte value.
     */
    @Override
    protected byte[][] buildLookupTable(int[] srcPalette) {
        byte[][] table = new byte[256][];

        // Rec. 709 luma weights
        double rVal = 0.2126;
        double gVal = 0.7152;
        double bVal = 0.0722;

        // Writing three bytes per pixel below assumes bytesPerEntry is 3, so that the entry size
        // matches.
        int entrySize = this.bytesPerEntry * this.sourcePixelsPerByte;
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[entrySize];
            int offset = 0;
            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                int color = srcPalette[(i >> (8 - (j + 1) * this.sourceComponentCount)) & this.sourceMask];
                byte r = (byte) ((int) ((((long) (color >> 16)) & 0xFF)));
                byte g = (byte) ((int) ((((long) (color >> 8)) & 0xFF)));
                byte b = (byte) ((int) ((color & 0xFF)));

                // The weights sum to 1, so the result stays within the byte range, and the cast
                // drops the fraction. Pure red 255 gives 0.2126 * 255 = 54.2, which becomes 54.
                int gr = (int) ((rVal * (r & 0xFF)) +
                    (gVal * (g & 0xFF)) +
                    (bVal * (b & 0xFF)));

                // The same gray value fills all three channel bytes.
                table[i][offset++] = (byte)(gr);
                table[i][offset++] = (byte)(gr);
                table[i][offset++] = (byte)(gr);
            }
        }
        return table;
    }
}
