/*
 * Holds two 64-entry default quantization tables, written out as eight rows of eight.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants;

public class DefaultCMYKTables {

    /**
     * Default CMYK quantization table.
     */
    public static byte[] q1Bytes = new byte[]{
            2, 2, 2, 2, 3, 4, 5, 6,
            2, 2, 2, 2, 3, 4, 5, 6,
            2, 2, 2, 2, 4, 5, 7, 9,
            2, 2, 2, 4, 5, 7, 9, 12,
            3, 3, 4, 5, 8, 10, 12, 12,
            4, 4, 5, 7, 10, 12, 12, 12,
            5, 5, 7, 9, 12, 12, 12, 12,
            6, 6, 9, 12, 12, 12, 12, 12
    };

    /**
     * Second default table. prepareQuantizationTable copies entry i into Table[i], scaled by
     * quality / 100 with rounding, so 12 at quality 50 becomes (600 + 50) / 100 = 6.
     */
    public static byte[] q2Bytes = new byte[]{
            7, 7, 13, 24, 20, 20, 17, 17,
            7, 12, 16, 14, 14, 12, 12, 12,
            13, 16, 14, 14, 12, 12, 12, 12,
            24, 14, 14, 12, 12, 12, 12, 12,
            20, 14, 12, 12, 12, 12, 12, 12,
            20, 12, 12, 12, 12, 12, 12, 12,
            17, 12, 12, 12, 12, 12, 12, 12,
            17, 12, 12, 12, 12, 12, 12, 12
    };
}
