/*
 * Builds a 256-entry table that maps each byte of packed palette indices to the red, green and
 * blue bytes of the ARGB palette colors it selects, in pixel order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbPaletteLut extends PaletteBuilder {

    @Override
    protected byte[][] buildPalette(int[] argbPalette) {
        byte[][] indexedColorsLut = new byte[256][];
        int length = bytesPerPixel * pixelsPerByte;
        for (int bt = 0; bt < 256; bt++) {
            int acc = 0;
            indexedColorsLut[bt] = new byte[length];

            for (int px = 0; px < pixelsPerByte; px++) {
                // Shifts the wanted index down from the high bits first. With 2 bits per pixel, px
                // 0 uses bt >> 6 and px 3 uses bt >> 0.
                int pidx = (bt >> (8 - (px + 1) * sourceBitsPerPixel)) & indexMask;
                int color = argbPalette[pidx];
                byte red = (byte) ((color >> 16) & 0xff);
                byte green = (byte) ((color >> 8) & 0xff);
                byte blue = (byte) (color & 0xff);
                indexedColorsLut[bt][acc++] = red; // write in rgb order
                indexedColorsLut[bt][acc++] = green;
                indexedColorsLut[bt][acc++] = blue;
            }
        }
        return indexedColorsLut;
    }
}
