/*
 * Builds a 256-entry table that maps each possible byte of packed palette indices to four bytes
 * per pixel in blue, green, red, alpha order, taken from the ARGB palette entry of each index in
 * that byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class BgraPaletteLut extends PaletteBuilder {

    @Override
    protected byte[][] buildPalette(int[] argbPalette) {
        byte[][] indexedColorsLut = new byte[256][];
        int length = bytesPerPixel * pixelsPerByte;
        for (int bt = 0; bt < 256; bt++) {
            int acc = 0;
            indexedColorsLut[bt] = new byte[length];

            for (int px = 0; px < pixelsPerByte; px++) {
                int pidx = (bt >> (8 - (px + 1) * sourceBitsPerPixel)) & indexMask;
                int color = argbPalette[pidx];
                // The shift by 24 is arithmetic and keeps the sign bits, but the cast to byte
                // keeps only the low eight bits, so alpha comes out exact without a mask.
                byte alpha = (byte) (color >> 24);
                byte red = (byte) ((color >> 16) & 0xff);
                byte green = (byte) ((color >> 8) & 0xff);
                byte blue = (byte) (color & 0xff);
                indexedColorsLut[bt][acc++] = blue; // write in bgra order
                indexedColorsLut[bt][acc++] = green;
                indexedColorsLut[bt][acc++] = red;

                indexedColorsLut[bt][acc++] = alpha;
            }
        }
        return indexedColorsLut;
    }

}
