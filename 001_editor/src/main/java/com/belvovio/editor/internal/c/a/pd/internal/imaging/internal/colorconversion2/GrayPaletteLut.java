/*
 * Builds a 256-entry table that maps each byte of packed palette indices to gray pixels. Each
 * palette color is reduced to one luminance byte, which is repeated three times.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class GrayPaletteLut extends PaletteBuilder {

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
                int red = (color >> 16) & 0xff;
                int green = (color >> 8) & 0xff;
                int blue = color & 0xff;
                // The weights 0.2126, 0.7152 and 0.0722 are scaled by 10000 to keep the math in
                // integers. The largest sum is 255 * 10000, well within int range.
                int gray = red * 2126 + green * 7152 + blue * 722;
                // Divides by 10000 with rounding half up. For example, 1275000 gives 127 remainder
                // 5000, which becomes 128.
                byte bytGray = (byte) (gray / 10000 + (gray % 10000 >= 5000 ? 1 : 0));
                indexedColorsLut[bt][acc++] = bytGray; // 1st byte of a pixel
                indexedColorsLut[bt][acc++] = bytGray; // 2nd byte of a pixel
                indexedColorsLut[bt][acc++] = bytGray; // 3rd byte of a pixel
            }
        }

        return indexedColorsLut;
    }

}
