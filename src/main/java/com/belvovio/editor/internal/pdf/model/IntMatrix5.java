package com.belvovio.editor.internal.pdf.model;

public final class IntMatrix5 extends ColorBase {
    /**
     * Null until setRows runs; every row accessor throws NullPointerException before that.
     */
    private int[][] rows;

    /**
     * Gets the 0 row
     *
     * @return The row
     */
    public int[] getRow0() {
        return rows[0];
    }

    /**
     * Sets the 0 row
     *
     * @param value The row
     */
    public void setRow0(int[] value) {
        // Writes into the array passed to setRows, so the caller's outer array sees the replaced
        // row.
        rows[0] = value;
    }

    /**
     * Gets the 1 row
     *
     * @return The row
     */
    public int[] getRow1() {
        return rows[1];
    }

    /**
     * Sets the 1 row
     *
     * @param value The row
     */
    public void setRow1(int[] value) {
        rows[1] = value;
    }

    /**
     * Gets the 2 row
     *
     * @return The row
     */
    public int[] getRow2() {
        return rows[2];
    }

    /**
     * Sets the 2 row
     *
     * @param value The row
     */
    public void setRow2(int[] value) {
        rows[2] = value;
    }

    /**
     * Gets the 3 row
     *
     * @return The row
     */
    public int[] getRow3() {
        return rows[3];
    }

    /**
     * Sets the 3 row
     *
     * @param value The row
     */
    public void setRow3(int[] value) {
        rows[3] = value;
    }

    /**
     * Gets the 4 row
     *
     * @return The row
     */
    public int[] getRow4() {
        // Throws ArrayIndexOutOfBoundsException unless setRows was given at least five rows.
        return rows[4];
    }

    /**
     * Sets the 4 row
     *
     * @param value The row
     */
    public void setRow4(int[] value) {
        rows[4] = value;
    }

    /**
     * Gets the rows
     *
     * @return The rows
     */
    public int[][] getRows() {
        return rows;
    }

    /**
     * Sets the rows
     *
     * @param value The rows
     */
    public void setRows(int[][] value) {
        // Stored without copying; rows are not checked for count or length.
        this.rows = value;
    }
}
