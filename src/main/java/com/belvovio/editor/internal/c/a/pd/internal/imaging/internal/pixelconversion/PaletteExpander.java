/*
 * Precomputes, for each of the 256 possible source byte values, the run of B,G,R bytes that the
 * palette indices packed in that byte expand to. The packing geometry (sourcePixelsPerByte,
 * sourceBitsPerPixel, maxSourceValue) and destBytesPerPixel are inherited from PaletteConverter,
 * and each color is looked up in the colors array by its index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Expands packed palette indices into 3-byte BGR pixels.
 */
public class PaletteExpander extends PaletteConverter {
    public PaletteExpander(int bitsPerPixel, int srcHeight, int sourcelineSize, PixelFormat2 sourcePixelFormat,
                           Rectangle2 palette, PixelFormat2 destPixelFormat, int destLineSize,
                           PaletteSource paletteSource) {
        super(bitsPerPixel, srcHeight, sourcelineSize, sourcePixelFormat, palette.Clone(),
                destPixelFormat, destLineSize, paletteSource);
    }

    @Override
    protected byte[][] createColorTable(final int[] colors) {
        // Entry i holds the expansion of the packed byte value i, so every possible byte value has
        // its own entry.
        final byte[][] table = new byte[256][];
        int bytesPerPackedRgb = this.destBytesPerPixel * this.sourcePixelsPerByte;
        for (int i = 0, index = 0; i < 256; i++, index = 0) {
            table[i] = new byte[bytesPerPackedRgb];
            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                // palette index of the j-th pixel packed in byte value i
                final int x = (i >> (8 - (j + 1) * this.sourceBitsPerPixel)) & this.maxSourceValue;
                // colors needs at least maxSourceValue + 1 entries, since the mask keeps x within
                // that range.
                final int color = colors[x];
                byte r = (byte) ((color >> 16) & 0xFF);
                byte g = (byte) ((color >> 8) & 0xFF);
                byte b = (byte) (color & 0xFF);
                // Each color is read as 0xRRGGBB in its low 24 bits and stored blue first.
                table[i][index++] = b;
                table[i][index++] = g;
                table[i][index++] = r;
            }
        }
        return table;
    }
}
