package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tables;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittcodes.CodeTables;

/**
 * The CCITT T.4/T.6 decode tables for readers that take the stream's bits least significant
 * first: the first bit of a code is bit 0 of the index (7 bits for the mode codes, 12 for white
 * runs, 13 for black runs). Entry i holds the triple (code type, code length, value) at 3i, with
 * the code types of {@link CodeTables}, whose tables are indexed the other way round.
 */
public final class FaxCodeTables {
    private static final int[] MODE_TABLE = reverseIndex(CodeTables.getModeCodes(), 7);
    private static final int[] WHITE_TABLE = reverseIndex(CodeTables.getWhiteCodes(), 12);
    private static final int[] BLACK_TABLE = reverseIndex(CodeTables.getBlackCodes(), 13);

    private FaxCodeTables() {
    }

    public static int[] getModeTable() {
        return MODE_TABLE;
    }

    public static int[] getWhiteTable() {
        return WHITE_TABLE;
    }

    public static int[] getBlackTable() {
        return BLACK_TABLE;
    }

    private static int[] reverseIndex(int[] table, int bits) {
        int[] result = new int[table.length];
        for (int i = 0; i < 1 << bits; i++) {
            int j = Integer.reverse(i) >>> (32 - bits);
            System.arraycopy(table, j * 3, result, i * 3, 3);
        }

        return result;
    }
}
