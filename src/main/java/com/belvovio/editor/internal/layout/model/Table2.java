/*
 * Holds a jagged int table; its first five rows have named accessors that index straight into the
 * outer array.
 */
package com.belvovio.editor.internal.layout.model;

public class Table2 extends BaseRecord {

    /**
     * Null until setRows is called. Every named row accessor needs setRows first with at least
     * five rows, or it throws; for example, with three rows getFourthRow fails with
     * ArrayIndexOutOfBoundsException.
     */
    private int[][] rows;

    public final int[] getFirstRow() {
        return this.rows[0];
    }

    /**
     * Replaces the row inside the shared outer array, so anyone holding the array from getRows
     * sees the change.
     */
    public final void setFirstRow(int[] value) {
        this.rows[0] = value;
    }

    public final int[] getSecondRow() {
        return this.rows[1];
    }

    public final void setSecondRow(int[] value) {
        this.rows[1] = value;
    }

    public final int[] getThirdRow() {
        return this.rows[2];
    }

    public final void setThirdRow(int[] value) {
        this.rows[2] = value;
    }

    public final int[] getFourthRow() {
        return this.rows[3];
    }

    public final void setFourthRow(int[] value) {
        this.rows[3] = value;
    }

    public final int[] getFifthRow() {
        return this.rows[4];
    }

    public final void setFifthRow(int[] value) {
        this.rows[4] = value;
    }

    public final int[][] getRows() {
        return this.rows;
    }

    public final void setRows(int[][] value) {
        this.rows = value;
    }
}
