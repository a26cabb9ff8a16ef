package com.belvovio.editor.internal.c.a.i.internal.quantizer;

/**
 * Constant tables of the AV1 decoder, indexed by block size in the AV1 order (0 = 4x4 ... 12 =
 * 64x64, 15 = 128x128, then 4x16, 16x4, 8x32, 32x8, 16x64, 64x16).
 */
public final class NoiseTable {
    /**
     * Block widths in samples.
     */
    private static final int[] blockWidths = {
            4, 4, 8, 8, 8, 16, 16, 16, 32, 32, 32, 64, 64, 64, 128, 128, 4, 16, 8, 32, 16, 64
    };
    /**
     * Block heights in samples.
     */
    private static final int[] blockHeights = {
            4, 8, 4, 8, 16, 8, 16, 32, 16, 32, 64, 32, 64, 128, 64, 128, 16, 4, 32, 8, 64, 16
    };

    private NoiseTable() {
    }

    public static int[] getBlockWidths() {
        return blockWidths;
    }

    public static int[] getBlockHeights() {
        return blockHeights;
    }
}
