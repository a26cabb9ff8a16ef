/*
 * Keeps a list of rectangular cell areas plus an active row, column and area index, along with a
 * byte kind. addArea appends areas, optionally replacing the list and moving the active cell.
 * selectCell makes a cell active and appends an area for it when none contains it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

class CellAreaList2 {
    private byte kind;
    private int row;
    private short column;
    private short index;
    private ArrayList areas;

    CellAreaList2(int kind) {
        this.kind = (byte) kind;
        this.areas = new ArrayList();
    }

    void addArea(int startRow, int startCol, int rows, int cols, boolean mark) {
        if (mark) {
            this.areas.clear();
        }

        // Counts become inclusive ends: startRow 5 with 3 rows spans rows 5 to 7. Rows or cols of
        // 0 give an end before the start.
        ListUtil.add(this.areas, CellArea.createCellArea(startRow, startCol, startRow + rows - 1, startCol + cols - 1));
        if (mark) {
            this.row = startRow;
            this.column = (short) startCol;
        }

    }

    void selectCell(int row, int col) {
        this.row = row;
        this.column = (short) col;
        this.index = -1;

        int i;
        CellArea ca;
        for (i = 0; i < this.areas.size(); ++i) {
            ca = (CellArea) this.areas.get(i);
            if (row >= ca.StartRow && row <= ca.EndRow && col >= ca.StartColumn && col <= ca.EndColumn) {
                // The first containing area wins when areas overlap. Column and index are stored
                // as short, so values beyond 32767 wrap.
                this.index = (short) i;
                break;
            }
        }

        // No existing area contains the cell, so add a single-cell area for it
        if (this.index == -1) {
            ca = new CellArea();
            ca.StartRow = row;
            ca.EndRow = row;
            ca.StartColumn = col;
            ca.EndColumn = col;
            // The new area's position is the list size before adding, so index points at it.
            this.index = (short) this.areas.size();
            ListUtil.add(this.areas, ca);
        }

    }

    byte getKind() {
        return this.kind;
    }

    void setKind(byte kind) {
        this.kind = kind;
    }

    /**
     * Returns the live list, so changes made through it affect this object.
     */
    public ArrayList getAreas() {
        return this.areas;
    }

    public void setAreas(ArrayList areas) {
        this.areas = areas;
    }

    int getRow() {
        return this.row;
    }

    void setRow(int row) {
        this.row = row;
    }

    int getColumn() {
        return this.column;
    }

    void setColumn(int column) {
        this.column = (short) column;
    }

    int getIndex() {
        return this.index;
    }

    void setIndex(int index) {
        this.index = (short) index;
    }

    void copyFrom(CellAreaList2 other) {
        this.column = other.column;
        this.index = other.index;
        this.row = other.row;
        this.kind = other.kind;
        // A new list is built, so later adds or clears on either object leave the other's list
        // alone.
        this.areas = new ArrayList();

        for (int i = 0; i < other.areas.size(); ++i) {
            ListUtil.add(this.areas, (CellArea) other.areas.get(i));
        }

    }
}
