package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 Pixel converter that applies a lookup table and outputs 24-bit destination data in B, G, R byte order.
 */
public class Rgb24LookupConverter extends PaletteLookupConverter {

      /**
       Creates a new {@code Rgb24LookupConverter} instance.

       @param srcFormat Source data format.
       @param srcLineLength Source line byte length.
       @param srcBitDepth Source bit depth.
       @param srcColorType Source data color type.
       @param bounds Conversion region bounds.
       @param dstColorType Destination data color type.
       @param dstBitDepth Destination bit depth.
       @param srcPalette Source data color palette.
   */
    public Rgb24LookupConverter(int srcFormat, int srcLineLength, int srcBitDepth, ColorType3 srcColorType, Rectangle2 bounds, ColorType3 dstColorType, int dstBitDepth, PixelPalette srcPalette) {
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
        // Each entry holds 3 bytes per source pixel. An 8-bit source gives a 3-byte entry, a 4-bit
        // source gives 6.
        int entrySize = this.bytesPerEntry * this.sourcePixelsPerByte;
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[entrySize];
            int offset = 0;
            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                // Pixel j is read from the most significant end of the source byte.
                int color = srcPalette[(i >> (8 - (j + 1) * this.sourceComponentCount)) & this.sourceMask];
                byte r = (byte) ((int) ((((long) (color >> 16)) & 0xFF)));
                byte g = (byte) ((int) ((((long) (color >> 8)) & 0xFF)));
                byte b = (byte) ((int) ((color & 0xFF)));
                // Bytes are written in B, G, R order; the alpha byte of the ARGB int is not used.
                table[i][offset++] = b;
                table[i][offset++] = g;
                table[i][offset++] = r;
            }
        }
        return table;
    }
}
