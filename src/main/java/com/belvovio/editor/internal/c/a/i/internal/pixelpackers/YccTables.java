/*
 * Builds four 256-entry chroma tables once at class load, where index i stands for chroma value i
 * - 128.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

// Fixed-point tables for YCbCr to RGB conversion.
public class YccTables {
    public static final int FIXED_SHIFT = 13;
    /**
     * 4096, half of one unit at 13 fractional bits, added so that shifts round.
     */
    private static final int HALF_SCALE = 1 << (FIXED_SHIFT - 1);

    public static int[] redTable;
    public static int[] blueTable;
    public static int[] greenCrTable;
    public static int[] greenCbTable;

    static {
        initTables();
    }

    private static int toFixedPoint(double value) {
        return (int) (value * (1 << FIXED_SHIFT) + 0.5);
    }

    private static void initTables() {
        redTable = new int[256];
        blueTable = new int[256];
        greenCrTable = new int[256];
        greenCbTable = new int[256];

        for (int i = 0, x = -128; i <= 255; i++, x++) {
            // Red and blue are shifted to whole units here; at i = 0, 11485 × -128 + 4096 shifted
            // right by 13 gives -179.
            redTable[i] = (toFixedPoint(1.402) * x + HALF_SCALE) >> FIXED_SHIFT;
            blueTable[i] = (toFixedPoint(1.772) * x + HALF_SCALE) >> FIXED_SHIFT;
            // The green terms stay scaled, and greenCbTable carries the rounding half, so the
            // caller shifts their sum once.
            greenCrTable[i] = -toFixedPoint(0.71414) * x;
            greenCbTable[i] = -toFixedPoint(0.34414) * x + HALF_SCALE;
        }
    }
}
