/*
 * Two public 64-entry byte tables, each written as eight rows of eight, so the entry for row r and
 * column c is at index r * 8 + c.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg4;

public class CodeTables {

    /**
     * Symmetric about its diagonal: index r * 8 + c equals index c * 8 + r, for example indexes 4
     * and 32 both hold 3.
     */
    public static byte[] bitCounts = new byte[]{
            2, 2, 2, 2, 3, 4, 5, 6,
            2, 2, 2, 2, 3, 4, 5, 6,
            2, 2, 2, 2, 4, 5, 7, 9,
            2, 2, 2, 4, 5, 7, 9, 12,
            3, 3, 4, 5, 8, 10, 12, 12,
            4, 4, 5, 7, 10, 12, 12, 12,
            5, 5, 7, 9, 12, 12, 12, 12,
            6, 6, 9, 12, 12, 12, 12, 12,
    };

    /**
     * Also symmetric, for example indexes 3 and 24 both hold 24.
     */
    public static byte[] bitDepths = new byte[]{
            7, 7, 13, 24, 20, 20, 17, 17,
            7, 12, 16, 14, 14, 12, 12, 12,
            13, 16, 14, 14, 12, 12, 12, 12,
            24, 14, 14, 12, 12, 12, 12, 12,

            20, 14, 12, 12, 12, 12, 12, 12,
            20, 12, 12, 12, 12, 12, 12, 12,
            17, 12, 12, 12, 12, 12, 12, 12,
            17, 12, 12, 12, 12, 12, 12, 12,
    };

}
