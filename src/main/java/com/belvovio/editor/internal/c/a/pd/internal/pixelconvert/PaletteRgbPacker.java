/*
 * Builds a 256-entry table that turns each possible packed source byte into 8-bit RGB triples for
 * every pixel it holds. Each pixel's bits index the palette, whose ints carry red in bits 16-23,
 * green in 8-15 and blue in 0-7. Any alpha in bits 24-31 is dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

class PaletteRgbPacker extends PaletteLookupConverter {
    public PaletteRgbPacker(int sourceBitDepth, int sourceComponentCount, int destinationBitDepth, ColorType3 sourceModel, Rectangle2 bounds, ColorType3 destinationModel, int destinationComponentCount, PixelPalette palette) {
        super(sourceBitDepth, sourceComponentCount, destinationBitDepth, sourceModel, bounds.copy(), destinationModel, destinationComponentCount, palette);
    }

    @Override
    protected byte[][] buildLookupTable(int[] palette) {
        // One entry per possible source byte, holding the unpacked pixels of that byte
        byte[][] table = new byte[256][];
        // Three bytes are written per pixel, so `bytesPerEntry` must be at least 3 for the row to
        // fit.
        int entrySize = this.bytesPerEntry * this.sourcePixelsPerByte;
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[entrySize];
            int index = 0;
            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                // With a width of 1 and a mask of 1, byte 0x80 yields index 1 for the first pixel
                // and 0 for the other seven.
                int rgba = palette[(i >> (8 - ((j + 1) * this.sourceComponentCount))) & this.sourceMask];
                // The high byte of the palette int is ignored, so alpha from the palette never
                // reaches the output.
                byte red = (byte) ((rgba >> 16) & 0xFF);
                byte green = (byte) ((rgba >> 8) & 0xFF);
                byte blue = (byte) (rgba & 0xFF);

                table[i][index++] = red;
                table[i][index++] = green;
                table[i][index++] = blue;
            }
        }
        return table;
    }
}
