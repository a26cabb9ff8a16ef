package com.belvovio.editor.internal.c.a.c;

/**
 * Represents a Cell in Cells Watch Window.
 */
public class CellWatch {
    /**
     * Gets the row index of the cell.
     */
    private int row;

    public int getRow() {
        return row;
    }

    public void setRow(int value) {
        row = value;
    }

    /**
     * Gets the column index of the cell.
     */
    private int column;

    public int getColumn() {
        return column;
    }

    public void setColumn(int value) {
        column = value;
    }

    /**
     * Gets the cell's name. i.e. "A1", "C2".
     */
    public String getCellName() {
        // Computed from row and column on every call, so it always matches the current indices.
        return CellsHelper.cellIndexToName(row, column);
    }

    public void setCellName(String value) {
        // The single-element arrays act as out parameters for cellNameToIndex; row and column change
        // only after parsing returns.
        int[] r = {0};
        int[] c = {0};
        CellsHelper.cellNameToIndex(value, r, c);
        row = r[0];
        column = c[0];
    }

    public CellWatch() {
    }
}
