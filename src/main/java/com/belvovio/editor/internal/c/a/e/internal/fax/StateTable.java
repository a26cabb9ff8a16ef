/*
 * Holds a mode, a length and a count. Fixed white and black presets exist, and forIndex reads a
 * triple from a built-in table of seven entries.
 */
package com.belvovio.editor.internal.c.a.e.internal.fax;

public class StateTable
{
    private int mode;
    private int length;
    private int count;

    /**
     * Flat array of triples; entry i takes elements 3i to 3i + 2.
     */
    private static final int[] table =
            {
                7, 3, 0,
                6, 3, 0,
                3, 3, 0,
                1, 1, 0,
                3, 2, 0,
                6, 2, 0,
                7, 2, 0};

    public static StateTable createWhite() {
        StateTable table = new StateTable();
        table.setMode(3);
        table.setLength(1);
        table.setCount(0);
        return table;
    }

    public static StateTable createBlack() {
        StateTable table = new StateTable();
        table.setMode(4);
        table.setLength(1);
        table.setCount(0);
        return table;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    /**
     * The index is shifted by 3, so forIndex(0) returns the middle entry 1, 1, 0, and the
     * arguments that fit the table run from -3 to 3.
     */
    public static StateTable forIndex(int index) {
        return fromTable(table, index + 3);
    }

    /**
     * There is no bounds check, so an index past the given table throws
     * ArrayIndexOutOfBoundsException.
     */
    public static StateTable fromTable(int[] table, int index) {
        StateTable result = new StateTable();
        result.setMode(table[index * 3]);
        result.setLength(table[index * 3 + 1]);
        result.setCount(table[index * 3 + 2]);
        return result;
    }
}
