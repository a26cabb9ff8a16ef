package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitdepth;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;

/**
 * The bit depth that indexes a palette.
 */
public final class BitDepthCalculator {

    private BitDepthCalculator() {
    }

    /**
     * The fewest bits whose index range covers the palette entries: 2 entries give 1, 3 or 4 give 2, 256 give 8.
     */
    public static int calculateBitDepth(ColorPalette3 palette) {
        int bits = 1;
        while ((1 << bits) < palette.getEntriesCount()) {
            bits++;
        }
        return bits;
    }
}
