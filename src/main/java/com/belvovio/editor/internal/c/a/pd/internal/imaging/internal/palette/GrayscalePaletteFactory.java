package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

/**
 * Builds the gray palettes that bilevel, 4-bit and 8-bit grayscale images use.
 */
public final class GrayscalePaletteFactory {
    private GrayscalePaletteFactory() {
    }

    /**
     * Black then white.
     */
    public static IndexedPalette createMonochrome() {
        return new IndexedPalette(new int[]{0xff000000, 0xffffffff});
    }

    /**
     * The 16 gray levels from black to white, or from white to black when minIsWhite.
     */
    public static IndexedPalette create4Bit(boolean minIsWhite) {
        return createGrayscale(16, minIsWhite);
    }

    /**
     * The 256 gray levels from black to white, or from white to black when minIsWhite.
     */
    public static IndexedPalette create8Bit(boolean minIsWhite) {
        return createGrayscale(256, minIsWhite);
    }

    private static IndexedPalette createGrayscale(int count, boolean minIsWhite) {
        int[] entries = new int[count];
        int step = 255 / (count - 1);
        for (int i = 0; i < count; i++) {
            int level = (minIsWhite ? count - 1 - i : i) * step;
            entries[i] = 0xff000000 | (level << 16) | (level << 8) | level;
        }

        return new IndexedPalette(entries);
    }
}
