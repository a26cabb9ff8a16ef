/*
 * Adds one CellGrid to the RecordBase offset, size and position; it is read and written as-is, and
 * the constructor leaves it null.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.CellGrid;

public class BrushRecord extends RecordBase {
    private CellGrid brush;

    public BrushRecord(RecordBase value) {
        super(value);
    }

    public final CellGrid getBrush() {
        return brush;
    }

    public final void setBrush(CellGrid value) {
        brush = value;
    }
}
