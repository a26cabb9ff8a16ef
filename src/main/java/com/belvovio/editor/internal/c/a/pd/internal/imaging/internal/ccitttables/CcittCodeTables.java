/*
 * Turns the binary code strings below into flat int tables when the class loads, each code
 * becoming a triple of bit count, value and run length. The white and black tables each hold
 * terminating codes followed by make-up codes, built by the two-array build. The extended make-up
 * table is built by the one-array build with a starting run. The getters only hand out the
 * finished arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables;

/**
 * The CCITT T.4 run-length codes for encoding, as triples read by codec3.CodeEntry: (number of
 * bits, code value, run length) at 3i, 3i+1, 3i+2.
 * White and black tables: entries 0..63 are the terminating codes for runs 0..63, entries 64..90
 * the make-up codes for runs 64, 128 ... 1728 (entry run / 64 + 63). The make-up table holds the
 * extended make-up codes shared by both colours, for runs 1792, 1856 ... 2560 (entry run / 64 - 28).
 */
public final class CcittCodeTables {
    /**
     * Order matters: fill derives each run from the position, so index i must be the code for a
     * run of i pixels.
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

    /**
     * Index i stands for run 64 + 64·i, so the last entry, index 26, is the code for 1728.
     */
    private static final String[] WHITE_MAKEUP = {
            "11011", "10010", "010111", "0110111", "00110110", "00110111", "01100100", "01100101",
            "01101000", "01100111", "011001100", "011001101", "011010010", "011010011", "011010100", "011010101",
            "011010110", "011010111", "011011000", "011011001", "011011010", "011011011", "010011000", "010011001",
            "010011010", "011000", "010011011"};

    private static final String[] BLACK_TERMINATING = {
            "0000110111", "010", "11", "10", "011", "0011", "0010", "00011",
            "000101", "000100", "0000100", "0000101", "0000111", "00000100", "00000111", "000011000",
            "0000010111", "0000011000", "0000001000", "00001100111", "00001101000", "00001101100", "00000110111", "00000101000",
            "00000010111", "00000011000", "000011001010", "000011001011", "000011001100", "000011001101", "000001101000", "000001101001",
            "000001101010", "000001101011", "000011010010", "000011010011", "000011010100", "000011010101", "000011010110", "000011010111",
            "000001101100", "000001101101", "000011011010", "000011011011", "000001010100", "000001010101", "000001010110", "000001010111",
            "000001100100", "000001100101", "000001010010", "000001010011", "000000100100", "000000110111", "000000111000", "000000100111",
            "000000101000", "000001011000", "000001011001", "000000101011", "000000101100", "000001011010", "000001100110", "000001100111"};

    private static final String[] BLACK_MAKEUP = {
            "0000001111", "000011001000", "000011001001", "000001011011", "000000110011", "000000110100", "000000110101", "0000001101100",
            "0000001101101", "0000001001010", "0000001001011", "0000001001100", "0000001001101", "0000001110010", "0000001110011", "0000001110100",
            "0000001110101", "0000001110110", "0000001110111", "0000001010010", "0000001010011", "0000001010100", "0000001010101", "0000001011010",
            "0000001011011", "0000001100100", "0000001100101"};

    /**
     * Index i stands for run 1792 + 64·i, so index 12 is the code for 2560.
     */
    private static final String[] EXTENDED_MAKEUP = {
            "00000001000", "00000001100", "00000001101", "000000010010", "000000010011", "000000010100", "000000010101",
            "000000010110", "000000010111", "000000011100", "000000011101", "000000011110", "000000011111"};

    /**
     * Static fields initialise in text order, so the string arrays must stay declared above these
     * lines, or build would read null.
     */
    private static final int[] WHITE_CODES = build(WHITE_TERMINATING, WHITE_MAKEUP);
    private static final int[] BLACK_CODES = build(BLACK_TERMINATING, BLACK_MAKEUP);
    /**
     * The start-run overload is used because this table has no terminating part ahead of it.
     */
    private static final int[] MAKEUP_CODES = build(EXTENDED_MAKEUP, 1792);

    private CcittCodeTables() {
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes the table for every
     * later caller; the same holds for the other getters.
     */
    public static int[] getWhiteCodes() {
        return WHITE_CODES;
    }

    public static int[] getBlackCodes() {
        return BLACK_CODES;
    }

    public static int[] getMakeupCodes() {
        return MAKEUP_CODES;
    }

    /**
     * Example for white: 64 terminating and 27 make-up codes give 91 entries, or 273 ints. The
     * make-up codes start at entry 64 with run 64 and step 64, so entry 90 gets run 1728.
     */
    private static int[] build(String[] terminating, String[] makeup) {
        int[] table = new int[(terminating.length + makeup.length) * 3];
        fill(table, 0, terminating, 0, 1);
        fill(table, terminating.length, makeup, 64, 64);
        return table;
    }

    private static int[] build(String[] makeup, int firstRun) {
        int[] table = new int[makeup.length * 3];
        fill(table, 0, makeup, firstRun, 64);
        return table;
    }

    // Entry (index + i) gets code i, whose run is firstRun + i * step.
    private static void fill(int[] table, int index, String[] codes, int firstRun, int step) {
        for (int i = 0; i < codes.length; i++) {
            int offset = (index + i) * 3;
            // The bit count must be stored, because the parsed value alone loses leading zeros:
            // "001" and "1" both parse to 1.
            table[offset] = codes[i].length();
            // The string is parsed as base 2, so a code "001" is stored as value 1 with the 3 bits
            // recorded above.
            table[offset + 1] = Integer.parseInt(codes[i], 2);
            // Step 1 for terminating codes makes the run equal i, while step 64 spaces the make-up
            // runs.
            table[offset + 2] = firstRun + i * step;
        }
    }
}
