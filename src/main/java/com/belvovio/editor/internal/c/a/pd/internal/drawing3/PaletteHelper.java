package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Creates the standard palettes and tells palette properties.
 */
public final class PaletteHelper {
    private PaletteHelper() {
    }

    /**
     * Tells whether any entry of the palette is not fully opaque.
     */
    public static boolean hasTransparentColors(ColorPalette3 palette) {
        for (int argb : palette.getArgb32Entries()) {
            if ((argb >>> 24) != 0xff) {
                return true;
            }
        }

        return false;
    }

    /**
     * The black and white palette: black, then white.
     */
    public static ColorPalette3 createMonochrome() {
        return new ColorPalette2(new int[]{0xff000000, 0xffffffff});
    }

    /**
     * The 16 gray levels from black to white, or from white to black when minIsWhite.
     */
    public static ColorPalette3 create4BitGrayscale(boolean minIsWhite) {
        return createGrayscale(16, minIsWhite);
    }

    /**
     * The 256 gray levels from black to white, or from white to black when minIsWhite.
     */
    public static ColorPalette3 create8BitGrayscale(boolean minIsWhite) {
        return createGrayscale(256, minIsWhite);
    }

    private static ColorPalette3 createGrayscale(int count, boolean minIsWhite) {
        int[] entries = new int[count];
        int step = 255 / (count - 1);
        for (int i = 0; i < count; i++) {
            int level = (minIsWhite ? count - 1 - i : i) * step;
            entries[i] = 0xff000000 | (level << 16) | (level << 8) | level;
        }

        return new ColorPalette2(entries);
    }
}
