/*
 * AttributedRecord holding a count and an array of Region2 rows; computeSize sums their measured
 * sizes.
 */
package com.belvovio.editor.internal.layout.model;

public class TableRecord extends AttributedRecord {
    private int count;
    private Region2[] rows;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final Region2[] getRows() {
        return rows;
    }

    public final void setRows(Region2[] value) {
        rows = value;
    }

    /**
     * Starts at 8 and adds measure() of each non-null row; count is not used. Rows must be set
     * first, since a null array throws NullPointerException. Example: rows measuring 12 and 20
     * plus a null row give 40.
     */
    public int computeSize() {

        int result = 8;
        for (Region2 row : rows) {
            if (row != null) {
                result += row.measure();
            }
        }

        return result;
    }
}
