/*
 * Holds one run as (length, color, count) and builds runs either from fixed values or from a flat
 * int table read three values per entry.
 */
package com.belvovio.editor.internal.imaging.internal.bitstream;

/**
 * Simple Run Length abstraction.
 *
 */
public class RunLength {

    private static final int[] RUN_TABLE = new int[] {
            // length, color, count
            7, 3, 0,
            6, 3, 0,
            3, 3, 0,
            1, 1, 0,
            3, 2, 0,
            6, 2, 0,
            7, 2, 0,
            // 7 entries
    };

    private int length;
    private int color;
    private int count;

    /**
     * End-of-line and end-of-block runs share color 1 and count 0 and differ only in length, 3
     * versus 4.
     */
    public static RunLength createEndOfLine() {
        final RunLength runLength = new RunLength();
        runLength.setLength(3);
        runLength.setColor(1);
        runLength.setCount(0);
        return runLength;
    }

    public static RunLength createEndOfBlock() {
        final RunLength runLength = new RunLength();
        runLength.setLength(4);
        runLength.setColor(1);
        runLength.setCount(0);
        return runLength;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads entry i+3 of the seven-entry table, so valid i runs from -3 to 3; fromIndex(-3) reads
     * ints 0 to 2 and fromIndex(3) reads ints 18 to 20.
     */
    public static RunLength fromIndex(int i) {
        return fromTable(RUN_TABLE, i + 3);
    }

    /**
     * idx counts entries, not ints: idx 2 reads table[6], table[7] and table[8]. An index past the
     * table raises ArrayIndexOutOfBoundsException.
     */
    public static RunLength fromTable(int[] table, int idx) {
        idx *= 3;
        final RunLength runLength = new RunLength();
        runLength.setLength(table[idx]);
        runLength.setColor(table[idx + 1]);
        runLength.setCount(table[idx + 2]);
        return runLength;
    }
}
