package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 Pixel converter that applies a lookup table and outputs 32-bit destination data in B, G, R, A byte order.
 */
public class Rgba32LookupConverter extends PaletteLookupConverter {

    /**
     Creates a new {@code Rgba32LookupConverter} instance.

     @param srcFormat       Source pixel format.
     @param srcLineLength   Source line byte length.
     @param srcBitDepth     Source bit depth.
     @param srcColorType    Source color type.
     @param bounds          Conversion region bounds.
     @param dstColorType    Destination color type.
     @param dstBitDepth     Destination bit depth.
     @param srcPalette      Source color palette.
     */
    public Rgba32LookupConverter(int srcFormat, int srcLineLength, int srcBitDepth, ColorType3 srcColorType, Rectangle2 bounds, ColorType3 dstColorType, int dstBitDepth, PixelPalette srcPalette) {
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
        // Each table entry holds all pixels of one source byte. With 4-bit source and 4 bytes per
        // pixel that is 8 bytes.
        int entrySize = this.bytesPerEntry * this.sourcePixelsPerByte;
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[entrySize];
            int offset = 0;

            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                // Pixel j is read from the most significant end. With 4-bit source, j = 0 takes i
                // >> 4 and j = 1 takes i & 15.
                int color = srcPalette[(i >> (8 - (j + 1) * this.sourceComponentCount)) & this.sourceMask];

                byte a = (byte)((int)((((long)(color >> 24)) & 0xFF)));
                byte r = (byte)((int)((((long)(color >> 16)) & 0xFF)));
                byte g = (byte)((int)((((long)(color >> 8)) & 0xFF)));
                byte b = (byte)((int)((color & 0xFF)));

                // Bytes are written in B, G, R, A order, the reverse of the ARGB int.
                table[i][offset++] = (byte)(b);
                table[i][offset++] = (byte)(g);
                table[i][offset++] = (byte)(r);
                table[i][offset++] = (byte)(a);
            }
        }
        return table;
    }


}
