/*
 * Builds three decoding lookup tables for CCITT codes and hands out the arrays. Each table starts
 * with every entry set to "no valid code". Each code string is then parsed as binary and written
 * into every entry whose leading bits equal that code. As a result, a lookup with any bit pattern
 * that begins with a code returns that code's type, length and value, whatever bits follow it. The
 * run tables hold the terminating runs, the color's make-up runs, the shared extended make-up runs
 * and the end-of-line code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittcodes;

/**
 * Lookup tables of the CCITT T.4/T.6 codes. A table is indexed by the next bits of the stream
 * (7 for the mode codes, 12 for the white runs, 13 for the black runs), most significant bit
 * first; entry i holds the triple (code type, code length in bits, value) at 3i, 3i+1, 3i+2.
 * Code types: 1 pass, 2 horizontal, 3 vertical 0, 4 vertical right by value, 5 vertical left by
 * value, 7 white terminating run, 8 black terminating run, 9 white make-up run, 10 black make-up
 * run, 11 common (extended) make-up run, 12 end of line or no valid code.
 */
public final class CodeTables {
    private static final int[] MODE_CODES = buildModeCodes();
    private static final int[] WHITE_CODES = buildWhiteCodes();
    private static final int[] BLACK_CODES = buildBlackCodes();

    /**
     * The index is the run length, because putRuns starts at 0 with step 1, so entry 0 is the
     * white run of length 0.
     */
    private static final String[] WHITE_TERMINATING = {
            "00110101", "000111", "0111", "1000", "1011", "1100", "1110", "1111",
            "10011", "10100", "00111", "01000", "001000", "000011", "110100", "110101",
            "101010", "101011", "0100111", "0001100", "0001000", "0010111", "0000011", "0000100",
            "0101000", "0101011", "0010011", "0100100", "0011000", "00000010", "00000011", "00011010",
            "00011011", "00010010", "00010011", "00010100", "00010101", "00010110", "00010111", "00101000",
            "00101001", "00101010", "00101011", "00101100", "00101101", "00000100", "00000101", "00001010",
            "00001011", "01010010", "01010011", "01010100", "01010101", "00100100", "00100101", "01011000",
            "01011001", "01011010", "01011011", "01001010", "01001011", "00110010", "00110011", "00110100"};

    /** Runs 64, 128 ... 1728. */
    private static final String[] WHITE_MAKEUP = {
            "11011", "10010", "010111", "0110111", "00110110", "00110111", "01100100", "01100101",
            "01101000", "01100111", "011001100", "011001101", "011010010", "011010011", "011010100", "011010101",
            "011010110", "011010111", "011011000", "011011001", "011011010", "011011011", "010011000", "010011001",
            "010011010", "011000", "010011011"};

    /**
     * As with the white terminating codes, index i is a black run of i pixels; these codes run
     * from 2 to 12 bits.
     */
    private static final String[] BLACK_TERMINATING = {
            "0000110111", "010", "11", "10", "011", "0011", "0010", "00011",
            "000101", "000100", "0000100", "0000101", "0000111", "00000100", "00000111", "000011000",
            "0000010111", "0000011000", "0000001000", "00001100111", "00001101000", "00001101100", "00000110111", "00000101000",
            "00000010111", "00000011000", "000011001010", "000011001011", "000011001100", "000011001101", "000001101000", "000001101001",
            "000001101010", "000001101011", "000011010010", "000011010011", "000011010100", "000011010101", "000011010110", "000011010111",
            "000001101100", "000001101101", "000011011010", "000011011011", "000001010100", "000001010101", "000001010110", "000001010111",
            "000001100100", "000001100101", "000001010010", "000001010011", "000000100100", "000000110111", "000000111000", "000000100111",
            "000000101000", "000001011000", "000001011001", "000000101011", "000000101100", "000001011010", "000001100110", "000001100111"};

    /** Runs 64, 128 ... 1728. */
    private static final String[] BLACK_MAKEUP = {
            "0000001111", "000011001000", "000011001001", "000001011011", "000000110011", "000000110100", "000000110101", "0000001101100",
            "0000001101101", "0000001001010", "0000001001011", "0000001001100", "0000001001101", "0000001110010", "0000001110011", "0000001110100",
            "0000001110101", "0000001110110", "0000001110111", "0000001010010", "0000001010011", "0000001010100", "0000001010101", "0000001011010",
            "0000001011011", "0000001100100", "0000001100101"};

    /** Runs 1792, 1856 ... 2560, common to both colors. */
    private static final String[] EXTENDED_MAKEUP = {
            "00000001000", "00000001100", "00000001101", "000000010010", "000000010011", "000000010100", "000000010101",
            "000000010110", "000000010111", "000000011100", "000000011101", "000000011110", "000000011111"};

    /**
     * This 12-bit code fills exactly one entry of the 12-bit white table but two entries of the
     * 13-bit black table.
     */
    private static final String END_OF_LINE = "000000000001";

    private CodeTables() {
    }

    /**
     * The shared array itself is returned, so a caller that writes into it changes the table for
     * every later caller.
     */
    public static int[] getModeCodes() {
        return MODE_CODES;
    }

    public static int[] getWhiteCodes() {
        return WHITE_CODES;
    }

    public static int[] getBlackCodes() {
        return BLACK_CODES;
    }

    private static int[] buildModeCodes() {
        int[] table = newTable(7);
        // In a 7-bit table the one-bit code fills 64 entries, indices 64 to 127, each with length
        // 1.
        put(table, 7, "1", 3, 0);
        put(table, 7, "011", 4, 1);
        put(table, 7, "010", 5, 1);
        put(table, 7, "001", 2, 0);
        put(table, 7, "0001", 1, 0);
        // The vertical codes carry their offset as the value: 1 for the three-bit codes, 2 for the
        // six-bit codes and 3 for the seven-bit codes.
        put(table, 7, "000011", 4, 2);
        put(table, 7, "000010", 5, 2);
        put(table, 7, "0000011", 4, 3);
        put(table, 7, "0000010", 5, 3);
        return table;
    }

    private static int[] buildWhiteCodes() {
        int[] table = newTable(12);
        putRuns(table, 12, WHITE_TERMINATING, 7, 0, 1);
        // Make-up values are firstRun + i * step, so the last of the 27 codes, i = 26, gives 64 +
        // 26 * 64 = 1728.
        putRuns(table, 12, WHITE_MAKEUP, 9, 64, 64);
        // The 13 extended codes give 1792 up to 1792 + 12 * 64 = 2560 and are entered in both run
        // tables with type 11.
        putRuns(table, 12, EXTENDED_MAKEUP, 11, 1792, 64);
        put(table, 12, END_OF_LINE, 12, 0);
        return table;
    }

    private static int[] buildBlackCodes() {
        int[] table = newTable(13);
        putRuns(table, 13, BLACK_TERMINATING, 8, 0, 1);
        putRuns(table, 13, BLACK_MAKEUP, 10, 64, 64);
        putRuns(table, 13, EXTENDED_MAKEUP, 11, 1792, 64);
        put(table, 13, END_OF_LINE, 12, 0);
        return table;
    }

    /**
     * A table of 2^bits entries, each "no valid code" (type 12, no bits).
     */
    private static int[] newTable(int bits) {
        // There are three ints per entry, so the 13-bit black table holds 8192 entries in 24576
        // ints. Entries that are never filled keep length 0.
        int[] table = new int[(1 << bits) * 3];
        for (int i = 0; i < table.length; i += 3) {
            table[i] = 12;
        }

        return table;
    }

    private static void putRuns(int[] table, int bits, String[] codes, int type, int firstRun, int step) {
        for (int i = 0; i < codes.length; i++) {
            put(table, bits, codes[i], type, firstRun + i * step);
        }
    }

    /**
     * Fills every entry whose leading bits are the code.
     */
    private static void put(int[] table, int bits, String code, int type, int value) {
        int length = code.length();
        // The code is left-aligned to the table width. For example, "0111" in a 12-bit table
        // parses to 7, shifts to 1792, and fills the 256 entries from 1792 to 2047. A code longer
        // than bits would make the shift negative, so every code must fit the table width.
        int prefix = Integer.parseInt(code, 2) << (bits - length);
        int count = 1 << (bits - length);
        for (int i = 0; i < count; i++) {
            // A later put overwrites entries already filled by an earlier one, so the codes within
            // one table must form a prefix-free set.
            int offset = (prefix + i) * 3;
            table[offset] = type;
            table[offset + 1] = length;
            table[offset + 2] = value;
        }
    }
}
