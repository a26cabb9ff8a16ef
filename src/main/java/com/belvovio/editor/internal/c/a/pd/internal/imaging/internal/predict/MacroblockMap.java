package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * The work area of the macroblock being decoded: its coefficients (four rows of four luma blocks,
 * then four blocks of each chroma plane), the second-order DC coefficients, the count of non-zero
 * coefficients of each block, the non-zero flags of the neighbours, the loop filter parameters of
 * each macroblock of the row, and the position (the row in the upper 16 bits).
 */
final class MacroblockMap {
    private final short[][][] coefficients = new short[6][4][16];
    private final short[] dcCoefficients = new short[16];
    private final byte[][] nonzero = new byte[6][4];
    private final byte[] flags = new byte[9];
    private MacroblockModes[] modes;
    private int cursor;

    void initModes(MacroblockModes[] value) {
        modes = value;
    }

    MacroblockModes[] getModes() {
        return modes;
    }

    short[][][] getCoefficients() {
        return coefficients;
    }

    short[] getDcCoefficients() {
        return dcCoefficients;
    }

    byte[][] getNonzero() {
        return nonzero;
    }

    byte[] getFlags() {
        return flags;
    }

    int getCursor() {
        return cursor;
    }

    void setCursor(int value) {
        cursor = value;
    }
}
