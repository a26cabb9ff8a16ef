/*
 * Maps colors to and from an index into a 17-entry palette. Colors are packed as ints with red in
 * the low byte, then green, then blue, and 255 minus alpha in the top byte, so an opaque color has
 * top byte 0; toArgb and fromArgb convert between this form and ColorValue2. toPaletteIndex picks
 * the nearest entry by a hue and saturation distance, and fromPaletteIndex looks an index up,
 * falling back to 0xFF000000.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class ColorPalette2 {

    /**
     * Entry 0, 0xFF000000, is fully transparent black under this packing; entry 1 is opaque black.
     */
    private static int[] PALETTE = new int[] { 0xFF000000, 0x000000, 0xFF0000, 0xFFFF00, 0x00FF00, 0xFF00FF, 0x0000FF, 0x00FFFF, 0xFFFFFF, 0x800000, 0x808000, 0x008000, 0x800080, 0x000080, 0x008080, 0x808080, 0xC0C0C0 };

    static int toPaletteIndex(ColorValue2 color) {
        return nearestPaletteIndex(toArgb(color));
    }

    static ColorValue2 fromPaletteIndex(int index) {
        return com.belvovio.editor.internal.layout4.ColorPalette2.fromArgb(paletteColor(index));
    }

    private static int nearestPaletteIndex(int color) {
        double minDistance;
        int result;

        // Only an exact 0xFF000000 maps to index 0: entries 0 and 1 are always the same distance
        // from any color, because the distance ignores the top byte, and the <= test below lets
        // the later entry win the tie.
        if (color == 0xFF000000) {
            return 0;
        }

        minDistance = Double.MAX_VALUE;
        result = 1;
        for (int i = 0; i < PALETTE.length; i++) {
            double distance;

            distance = com.belvovio.editor.internal.layout4.ColorPalette2.colorDistance(PALETTE[i], color);
            if (distance <= minDistance) {
                minDistance = distance;
                result = i;
            }
        }

        return result;
    }

    private static double colorDistance(int first, int second) {
        int r1;
        int g1;
        int b1;
        int r2;
        int g2;
        int b2;
        ColorFader f1;
        ColorFader f2;
        double result;

        r1 = first & 0xFF;
        g1 = first >> 8 & 0xFF;
        b1 = first >> 16 & 0xFF;
        r2 = second & 0xFF;
        g2 = second >> 8 & 0xFF;
        b2 = second >> 16 & 0xFF;
        f1 = new ColorFader(ColorValue2.fromRgb(r1, g1, b1));
        f2 = new ColorFader(ColorValue2.fromRgb(r2, g2, b2));
        result = Math.abs(f1.hue() - f2.hue()) + Math.abs(f1.saturation() - f2.saturation());
        // Brightness is left out whenever either color has equal red, green and blue.
        if (!isGray(r1, g1, b1) && !isGray(r2, g2, b2)) {
            result += Math.abs(f1.brightness() - f2.brightness());
        }

        return result;
    }

    private static boolean isGray(int r, int g, int b) {
        return r == g && g == b;
    }

    private static int paletteColor(int index) {
        return index < PALETTE.length ? PALETTE[index] : 0xFF000000;
    }

    static int toArgb(ColorValue2 color) {
        return 0 | color.getRed() | color.getGreen() << 8 | color.getBlue() << 16 | ~color.getAlpha() << 24;
    }

    static int toRgbInt(ColorValue2 color) {
        if (color.isEmpty()) {
            return 0xFF000000;
        }

        return 0 | color.getRed() | color.getGreen() << 8 | color.getBlue() << 16;
    }

    static ColorValue2 fromArgb(int color) {
        return new ColorValue2(~(color >>> 24) & 0xFF, color & 0xFF, color >> 8 & 0xFF, color >> 16 & 0xFF);
    }
}
