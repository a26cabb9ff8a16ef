/*
 * Links a TableGrid and a Resource cell on an Element2, plus a reserved field that accepts only 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class TableCell extends Element2 {
    private int reserved;
    private TableGrid table;
    private Resource cell;


    /**
     * Any nonzero value throws ArgumentOutOfRangeException before assignment, so reserved can only
     * ever hold 0.
     */
    public final void setReserved(int value) {
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        reserved = value;
    }

    public final TableGrid getTable() {
        return table;
    }

    /**
     * Stored by reference, so later changes made to the grid are visible through this cell.
     */
    public final void setTable(TableGrid value) {
        table = value;
    }

    public final Resource getCell() {
        return cell;
    }

    public final void setCell(Resource value) {
        cell = value;
    }
}
