/*
 * Builds a 256-entry table that turns each possible packed source byte into RGBA bytes for every
 * pixel it holds. Each pixel's bits select a palette colour held as an int with alpha in bits
 * 24-31, red in 16-23, green in 8-15 and blue in 0-7. That colour is written in R, G, B, A order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

class PaletteArgbPacker extends PaletteLookupConverter {
    public PaletteArgbPacker(int sourceBitDepth, int sourceComponentCount, int destinationBitDepth, ColorType3 sourceModel, Rectangle2 bounds, ColorType3 destinationModel, int destinationComponentCount, PixelPalette palette) {
        super(sourceBitDepth, sourceComponentCount, destinationBitDepth, sourceModel, bounds.copy(), destinationModel, destinationComponentCount, palette);
    }

    @Override
    protected byte[][] buildLookupTable(int[] palette) {
        // One entry per possible source byte, holding the unpacked pixels of that byte
        byte[][] table = new byte[256][];
        int entrySize = this.bytesPerEntry * this.sourcePixelsPerByte;
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[entrySize];
            int index = 0;
            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                // Pixel j is taken from the high end of the byte first: with a width of 2 and a
                // mask of 3, byte 0xE4 gives indices 3, 2, 1, 0.
                int rgba = palette[(i >> (8 - ((j + 1) * this.sourceComponentCount))) & this.sourceMask];
                // The shift also brings in the sign bits, but the byte cast keeps only the low 8
                // bits, which hold alpha.
                byte alpha = (byte) (rgba >> 24);
                byte red = (byte) ((rgba >> 16) & 0xFF);
                byte green = (byte) ((rgba >> 8) & 0xFF);
                byte blue = (byte) (rgba & 0xFF);
                // Four bytes are written per pixel, so `bytesPerEntry` must be at least 4 for the
                // row to fit.
                table[i][index++] = red;
                table[i][index++] = green;
                table[i][index++] = blue;
                table[i][index++] = alpha;
            }
        }
        return table;
    }
}
