/*
 * Fills four 256-entry YCbCr-to-RGB chroma tables in fixed point scaled by 8192. They are indexed
 * by the unsigned chroma byte, so index 128 means zero.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

public class YccLookupTables {

    public static int[] crToRed;
    public static int[] cbToBlue;
    public static int[] crToGreen;
    public static int[] cbToGreen;

    static {
        initTables();
    }

    private static int toFixed(double value) {
        return (int)((value * 8192.0) + 0.5);
    }

    private static void initTables() {

        final int size = 256;
        final int decrement = 128;
        final int max = 255;

        crToRed = new int[size];
        cbToBlue = new int[size];
        crToGreen = new int[size];
        cbToGreen = new int[size];

        for (int i = 0, n = -decrement; i <= max; i++, n++) {
            // The red and blue terms are rounded and shifted to whole units here; for example,
            // crToRed[255] = (11485 × 127 + 4096) >> 13 = 178. The green terms stay scaled so the
            // caller can sum and shift them.
            crToRed[i] = (toFixed(1.402) * n + 4096) >> 13;
            cbToBlue[i] = (toFixed(1.772) * n + 4096) >> 13;
            crToGreen[i] = -toFixed(0.71414) * n;
            cbToGreen[i] = -toFixed(0.34414) * n + 4096;
        }
    }
}
