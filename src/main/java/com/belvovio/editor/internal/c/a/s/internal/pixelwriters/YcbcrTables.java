/*
 * Builds four 256-entry lookup tables once in a static initializer, using fixed point with 13
 * fractional bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

public class YcbcrTables {
    public static int[] crToRed, cbToGreen, crToGreen, cbToBlue;

    static {
        buildTables();
    }

    private static int toFixed(double value) {
        // Rounds to 13 fractional bits, e.g. 1.402 * 8192 + 0.5 = 11485.68, stored as 11485.
        return (int)(value * (1 << 13) + 0.5);
    }

    private static void buildTables() {
        cbToBlue = new int[256];
        crToRed = new int[256];
        crToGreen = new int[256];
        cbToGreen = new int[256];
        int cBc = -128;

        for (int c = 0; c <= 255; ++c, cBc++)
        {
            cbToBlue[c] = (toFixed(1.402) * cBc + (1 << 12)) >> 13;
            crToRed[c] = (toFixed(1.772) * cBc + (1 << 12)) >> 13;
            // The green tables stay unshifted. Callers add them and shift by 13, and cbToGreen
            // carries the 4096 rounding term.
            crToGreen[c] = -toFixed(0.71414) * cBc;
            cbToGreen[c] = -toFixed(0.34414) * cBc + (1 << 12);
        }
    }
}
