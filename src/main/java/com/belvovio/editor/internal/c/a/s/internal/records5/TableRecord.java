/*
 * Adds an int count, an int array and a ShortPoint array to the RecordBase offset, size and
 * position. The count is set separately, nothing checks it against either array's length, and both
 * arrays are kept by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ShortPoint;

public class TableRecord extends RecordBase {
    private int rowCount;
    private int[] cells;
    private ShortPoint[] rows;

    public TableRecord(RecordBase value) {
        super(value);
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final void setRowCount(int value) {
        rowCount = value;
    }

    public final int[] getCells() {
        return cells;
    }

    public final void setCells(int[] value) {
        cells = value;
    }

    public final ShortPoint[] getRows() {
        return rows;
    }

    public final void setRows(ShortPoint[] value) {
        rows = value;
    }
}
