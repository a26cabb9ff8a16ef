/*
 * Builds a 256-entry table that maps each byte of packed palette indices to 16-bit RGB555 values,
 * stored as two bytes per pixel, for every pixel that byte holds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb555PaletteLut extends PaletteBuilder {

    private static final int MAX_5BIT_LUT = 31; // 2^5 - 1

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
                // Each 8-bit channel is divided by 255/31 and 0.5 is added before
                // TypeHelper.toInt, then the result is masked to five bits. For example, 128 gives
                // 16.06 before conversion. Blue fills bits 0-4, green bits 5-9 and red bits 10-14.
                int clr = (0x1f & TypeHelper.toInt(blue / 8.225806451612904 + 0.5)) |
                        ((0x1f & TypeHelper.toInt(green / 8.225806451612904 + 0.5))
                                << 5) |
                        ((0x1f & TypeHelper.toInt(red / 8.225806451612904 + 0.5)) << 10);
                indexedColorsLut[bt][acc++] = (byte) (clr & 0xff); // LUT is a byte table, so write the 16-bit value low byte first
                // Red tops out at bit 14, so this high byte never has its top bit set.
                indexedColorsLut[bt][acc++] = (byte) ((clr & 0xff00) >> 8);
            }
        }

        return indexedColorsLut;
    }
}
