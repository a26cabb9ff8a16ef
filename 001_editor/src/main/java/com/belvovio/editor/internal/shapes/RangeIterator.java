/*
 * Walks a grid of rowCount by colCount positions in row-major order starting at 0,0. It keeps
 * hasCell, cellRow, cellCol and matched in step with the source, so each source cell is consumed
 * once. moveTo seats both this iterator and the source at a position, and next advances one
 * column, wrapping to the next row. copy and restrictTo wrap a copied or restricted source with
 * the same origin.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Iterates over every position of a rows-by-columns grid. Where the source
 * iterator has a cell at the current position its value is returned, elsewhere
 * the source's fallback value. Tracks position by comparing the current
 * coordinate against the source's, advancing the source alongside.
 */
class RangeIterator extends AbstractCellIterator2 {

    public RangeIterator(CellIterator source, int row, int col) {
        super(source, row, col);
    }

    @Override
    public CellIterator copy() {
        CellIterator copy = source.copy();
        if (copy == null) {
            return null;
        }
        return new RangeIterator(copy, originRow, originCol);
    }

    @Override
    public CellIterator restrictTo(Area2 area) {
        return new RangeIterator(source.restrictTo(area), originRow, originCol);
    }

    @Override
    public boolean moveTo(int row, int col) {
        // The position is stored even past the last row, where false is returned without touching
        // the source.
        this.row = row;
        this.col = col;
        if (row >= rowCount) {
            return false;
        }
        // The source may land on a later cell than the one requested, and matched records whether
        // it sits exactly here.
        if (source.moveTo(row, col)) {
            hasCell = true;
            cellRow = source.getRow();
            cellCol = source.getColumn();
            matched = cellRow == this.row && cellCol == this.col;
        } else {
            hasCell = false;
            matched = false;
        }
        return true;
    }

    @Override
    public boolean next() {
        col++;
        if (col >= colCount) {
            row++;
            if (row >= rowCount) {
                return false;
            }
            col = 0;
        }
        // The source advances only after its current cell has been consumed; otherwise its pending
        // cell waits until the grid reaches it. With the source at (0,2) and the grid at (0,0),
        // next steps to (0,1) unmatched, then to (0,2) matched.
        if (matched) {
            if (source.next()) {
                cellRow = source.getRow();
                cellCol = source.getColumn();
                if (cellCol != col || cellRow != row) {
                    matched = false;
                }
            } else {
                hasCell = false;
                matched = false;
            }
        } else if (hasCell && cellCol == col && cellRow == row) {
            matched = true;
        }
        return true;
    }

    @Override
    public CellValue getValue() {
        return matched ? source.getValue() : source.getFormula();
    }

    @Override
    public CellValue getFormula() {
        return CellValues.blank;
    }

    @Override
    public CellValue getResult() {
        return CellValues.blank;
    }

    @Override
    public boolean isRectangular() {
        return true;
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    @Override
    public int getLastRow() {
        return rowCount - 1;
    }

    @Override
    public int getFirstColumn() {
        return 0;
    }

    @Override
    public int getLastColumn() {
        return colCount - 1;
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    @Override
    public int getLastIndex() {
        // The last index in row-major order: 3 rows by 4 columns gives 11.
        return rowCount * colCount - 1;
    }
}
