/*
 * Builds a 256-entry lookup table that maps every possible source byte of packed palette indices
 * to the blue, green and red bytes of the pixels packed in it, so a converter can expand one input
 * byte with a single table lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class BgrPaletteLut extends PaletteBuilder {

    @Override
    protected byte[][] buildPalette(int[] argbPalette) {
        byte[][] indexedColorsLut = new byte[256][];
        int length = bytesPerPixel * pixelsPerByte;
        for (int bt = 0; bt < 256; bt++) {
            int acc = 0;
            indexedColorsLut[bt] = new byte[length];

            for (int px = 0; px < pixelsPerByte; px++) {
                // Pixels are taken from the most significant bits down: with 4 bits per pixel, px
                // 0 reads bt >> 4 and px 1 reads bt >> 0, each masked to a palette index.
                int pidx = (bt >> (8 - (px + 1) * sourceBitsPerPixel)) & indexMask;
                int color = argbPalette[pidx];
                byte red = (byte) ((color >> 16) & 0xff);
                byte green = (byte) ((color >> 8) & 0xff);
                byte blue = (byte) (color & 0xff);
                indexedColorsLut[bt][acc++] = blue; // write in bgr order
                indexedColorsLut[bt][acc++] = green;
                indexedColorsLut[bt][acc++] = red;
            }
        }
        return indexedColorsLut;
    }
}
