/*
 * Holds two fixed 64-entry byte tables and hands them out through static getters.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils;

public final class JpegTables {

    private static final byte[] blockSizes = new byte[]{2, 2, 2, 2, 3, 4, 5, 6, 2, 2, 2, 2, 3, 4, 5, 6, 2, 2, 2,
            2, 4, 5, 7, 9, 2, 2, 2, 4, 5, 7, 9, 12, 3, 3, 4, 5, 8, 10, 12, 12, 4, 4, 5, 7, 10, 12, 12, 12,
            5, 5, 7, 9, 12, 12, 12, 12, 6, 6, 9, 12, 12, 12, 12, 12};
    private static final byte[] blockWidths = new byte[]{7, 7, 13, 24, 20, 20, 17, 17, 7, 12, 16, 14, 14, 12, 12, 12,
            13, 16, 14, 14, 12, 12, 12, 12, 24, 14, 14, 12, 12, 12, 12, 12, 20, 14, 12, 12, 12, 12, 12, 12,
            20, 12, 12, 12, 12, 12, 12, 12, 17, 12, 12, 12, 12, 12, 12, 12, 17, 12, 12, 12, 12, 12, 12, 12};

    public static byte[] getBlockSizes() {
        // Returns the array itself rather than a copy, so a write by any caller changes the table
        // for every later caller; getBlockWidths works the same way.
        return blockSizes;
    }

    public static byte[] getBlockWidths() {
        return blockWidths;
    }

    private JpegTables() {
    }
}
