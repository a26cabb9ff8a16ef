/*
 * Holds a low and a high state, fixed at construction, and turns a code into a result through
 * chains of ExternalData.combineFormula calls that take the tokens list, a byte argument and long
 * operands. decodeLow and decodeHigh first run decodeStep, which may rewrite the code using flag
 * bits read from the data array, and then combine the code with the low or the high state. peekLow
 * and peekHigh perform only that inner combination, without reading the data array. decodeStep
 * consults the low state for the low flag bits and the high state for the high ones.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds two state values, low and high. All arithmetic is delegated to
 * ExternalData.combineFormula, with the tokens list passed along on every call.
 */
class StreamCodec {

    /**
     * Assigned only in the constructor and read by the decoding paths; the 0L initializers are
     * always replaced there.
     */
    private long lowState = 0L;

    private long highState = 0L;

    /**
     * Constructor.
     *
     * @param lowState The low state.
     * @param highValue The high state.
     */
    public StreamCodec(long lowState, long highValue) {
        this.lowState = lowState;
        this.highState = highValue;
    }

    /**
     * Decodes the code against the low state.
     *
     * @param tokens The tokens.
     * @param code The code.
     * @param data The data.
     * @return The result.
     */
    public long decodeLow(List<FormulaToken2> tokens, long code, byte[] data) {
        // decodeStep updates the code through a one-element array because Java has no out
        // parameters; the possibly changed value is read back before combining.
        long[] codeRef = new long[]{code};
        decodeStep(tokens, codeRef, data);
        code = codeRef[0];
        return ExternalData.combineFormula(
                tokens,
                (byte) 1,
                -27273042329608L,
                ExternalData.combineFormula(tokens, (byte) 0, code, -27273042329602L, this.lowState),
                0L);
    }

    /**
     * Decodes the code against the high state.
     *
     * @param tokens The tokens.
     * @param code The code.
     * @param value The data.
     * @return The result.
     */
    public long decodeHigh(List<FormulaToken2> tokens, long code, byte[] value) {
        // Same pattern as decodeLow, using the high state and its own operand constants in place
        // of the low ones.
        long[] codeRef = new long[]{code};
        decodeStep(tokens, codeRef, value);
        code = codeRef[0];
        return ExternalData.combineFormula(
                tokens,
                (byte) 1,
                -27273042329609L,
                ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        code,
                        -27273042329603L,
                        this.highState),
                0L);
    }

    /**
     * Combines the code with the low state.
     *
     * @param tokens The tokens.
     * @param code The code.
     * @param data The data.
     * @return The result.
     */
    public long peekLow(List<FormulaToken2> tokens, long code, byte[] data) {
        // Equals the inner call of decodeLow whenever decodeStep would leave the code unchanged,
        // since it skips that step and uses the code as given.
        return ExternalData.combineFormula(tokens, (byte) 0, code, -27273042329602L, this.lowState);
    }

    /**
     * Combines the state with the high state.
     *
     * @param tokens The tokens.
     * @param state The state.
     * @param value The data.
     * @return The result.
     */
    public long peekHigh(List<FormulaToken2> tokens, long state, byte[] value) {
        return ExternalData.combineFormula(tokens, (byte) 0, state, -27273042329603L, this.highState);
    }

    /**
     * Adjusts the code by the flags stored in the data.
     *
     * @param tokens The tokens.
     * @param code The code.
     * @param data The data.
     */
    private void decodeStep(List<FormulaToken2> tokens, long[] code, byte[] data) {
        final int dataOffset = 3, maskSpan = 12, dataSpan = 15;

        // Codes at or above this constant t are left unchanged; below it, code t - 1 maps to
        // data[0], t - 2 to data[1], and so on.
        if (code[0] >= -27273042329600L) {
            return;
        }

        int index = (int) (-27273042329600L - code[0] - 1L);
        // Indexes past the end of data leave the code unchanged rather than throwing.
        if (index >= data.length) {
            return;
        }

        // Only the low four bits of the byte count; a zero nibble means no adjustment at all.
        byte c = (byte) (data[index] & dataSpan);
        if (c == 0) {
            return;
        }

        // Splits the nibble into two 2-bit fields: for a byte 0x0B, c is 11, c1 is 3 and c2 is 8,
        // so the third low branch and the second high branch both run, low first.
        byte c1 = (byte) (c & 0x3);
        byte c2 = (byte) (c & maskSpan);
        if (c1 != 0) {
            // index1 is computed only from the tokens and fixed operands, not from the code or
            // either state.
            long index1 = ExternalData.combineFormula(
                    tokens,
                    (byte) 3,
                    ExternalData.combineFormula(
                            tokens,
                            (byte) 1,
                            -27273042329602L,
                            0,
                            -27273042329603L),
                    ExternalData.combineFormula(
                            tokens,
                            (byte) 0,
                            -27273042329603L,
                            1,
                            -27273042329602L),
                    1);

            // A c1 of 1 adjusts the code alone; 2 mixes in the low state before and after; the
            // remaining value 3 goes through a count derived from the low state.
            if (c1 == 1) {
                code[0] = ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        code[0],
                        index1,
                        1);
            } else if (c1 == 2) {
                long dual = ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        ExternalData.combineFormula(
                                tokens,
                                (byte) 1,
                                this.lowState,
                                0,
                                code[0]),
                        index1,
                        1);

                code[0] = ExternalData.combineFormula(
                        tokens,
                        (byte) 1,
                        this.lowState,
                        0,
                        dual);
            } else {
                long count = ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        this.lowState,
                        1,
                        2);

                long product = ExternalData.combineFormula(
                        tokens,
                        (byte) 1,
                        ExternalData.combineFormula(
                                tokens,
                                (byte) 0,
                                ExternalData.combineFormula(
                                        tokens,
                                        (byte) 1,
                                        code[0],
                                        0,
                                        count),
                                index1,
                                1),
                        count,
                        0);

                code[0] = product;
            }
        }

        if (c2 != 0) {
            // index2 uses the same two constants as index1 with their roles swapped.
            long index2 = ExternalData.combineFormula(
                    tokens,
                    (byte) 3,
                    ExternalData.combineFormula(
                            tokens,
                            (byte) 1,
                            -27273042329603L,
                            0,
                            -27273042329602L),
                    ExternalData.combineFormula(
                            tokens,
                            (byte) 0,
                            -27273042329602L,
                            1,
                            -27273042329603L),
                    1);

            // Mirrors the c1 cases with the high state, 4 matching 1, 8 matching 2 and 12 matching
            // 3, and works on the code as already adjusted by the low bits.
            if (c2 == 4) {
                code[0] = ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        code[0],
                        index2,
                        1);
            } else if (c2 == 8) {
                long dual = ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        ExternalData.combineFormula(
                                tokens,
                                (byte) 1,
                                this.highState,
                                0,
                                code[0]),
                        index2,
                        1);

                code[0] = ExternalData.combineFormula(
                        tokens,
                        (byte) 1,
                        this.highState,
                        0,
                        dual);
            } else {
                long duplex = ExternalData.combineFormula(
                        tokens,
                        (byte) 0,
                        this.highState,
                        1,
                        2);

                long duplexRatio =
                        ExternalData.combineFormula(
                                tokens,
                                (byte) 1,
                                ExternalData.combineFormula(
                                        tokens,
                                        (byte) 0,
                                        ExternalData.combineFormula(
                                                tokens,
                                                (byte) 1,
                                                code[0],
                                                0,
                                                duplex),
                                        index2,
                                        1),
                                duplex,
                                0);

                code[0] = duplexRatio;
            }
        }
    }
}
