package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

/**
 * Statically initialized YCbCr to RGB lookup tables
 */
public class YccTables {
    /**
     * Shift to the right to normalize
     */
    public static final int FIXED_SHIFT = 13;

    /**
     * Rounding term: half of the fixed-point unit
     */
    private static final int ROUNDING = 1 << (FIXED_SHIFT - 1);

    public static int[] crToRed;
    public static int[] cbToBlue;
    public static int[] cbToGreen;
    public static int[] crToGreen;

    static {
        YccTables.initTables();
    }

    /**
     * Convert double to a fixed-point value with FIXED_SHIFT fractional bits
     *
     * @param value Value to be converted
     * @return Converted fixed-point value
     */
    private static int toFixed(double value) {
        return (int) ((value * (1 << FIXED_SHIFT)) + 0.5);
    }

    /**
     * Initialization
     */
    private static void initTables() {
        YccTables.crToRed = new int[256];
        YccTables.cbToBlue = new int[256];
        YccTables.crToGreen = new int[256];
        YccTables.cbToGreen = new int[256];

        for (int i = 0, shifted = -128; i <= 255; i++, ++shifted) {
            YccTables.crToRed[i] = (YccTables.toFixed(1.402) * shifted + ROUNDING) >> FIXED_SHIFT;
            YccTables.cbToBlue[i] = (YccTables.toFixed(1.772) * shifted + ROUNDING) >> FIXED_SHIFT;
            YccTables.crToGreen[i] = -YccTables.toFixed(0.71414) * shifted;
            YccTables.cbToGreen[i] = -YccTables.toFixed(0.34414) * shifted + ROUNDING;
        }
    }

}
