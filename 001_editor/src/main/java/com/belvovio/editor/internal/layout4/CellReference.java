/*
 * Holds a table position as a zero-based column and row together with the table it belongs to. The
 * position comes either from a cell or from parsing text made of letters and then digits.
 * offsetColumn and offsetRow change the position only when the target passes the range checks
 * against the table's row and cell counts. The isFirst/isLast checks also read those counts. copy
 * returns a field-by-field clone, so a reference can be moved without changing the original.
 * toString writes the column name followed by the one-based row.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MatchGroup;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class CellReference implements Cloneable {
    private int column;
    private int row;
    private Table table;
    /**
     * Anchored to the whole string, with at most two uppercase letters and at most five digits,
     * both optional; "AB12345" matches while "ABC1" and "A123456" do not.
     */
    private static RegexPattern cellPattern = new RegexPattern("^([A-Z]{1,2})?(\\d{1,5})?$", 66);

    CellReference(Cell cell) {
        this(cell.getParentRow().getParentTable(), cell.getIndex(), cell.getRowIndex());
    }

    private CellReference(Table parentTable, int column, int row) {
        this.table = parentTable;
        this.column = column;
        this.row = row;
    }

    /**
     * Returns null when the text fails the pattern. The int argument fills in whichever part is
     * missing: it becomes the row for letters only ("C" gives column from "C", row = argument) and
     * the column for digits only ("4" gives column = argument, row 3).
     */
    static CellReference parse(Table parentTable, String value, int row) {
        RegexMatch match;
        if (!(match = cellPattern.match(value)).isSuccess()) {
            return null;
        } else {
            MatchGroup letterGroup = match.getGroups().get(1);
            MatchGroup numberGroup = match.getGroups().get(2);
            if (!letterGroup.isSuccess()) {
                numberGroup.isSuccess();
            }

            int rowNumber;
            if (letterGroup.isSuccess() && numberGroup.isSuccess()) {
                // Both parts are present, and the digits are one-based, so "B3" gets row 2. When
                // tryParseInt signals failure with Integer.MIN_VALUE, the result is null instead.
                return (rowNumber = NumberFormatter.tryParseInt(numberGroup.getValue())) != Integer.MIN_VALUE ? new CellReference(parentTable, NumberFormatHelper.parseStyleCode(letterGroup.getValue()), rowNumber - 1) : null;
            } else if (letterGroup.isSuccess()) {
                return new CellReference(parentTable, NumberFormatHelper.parseStyleCode(letterGroup.getValue()), row);
            } else {
                return (rowNumber = NumberFormatter.tryParseInt(numberGroup.getValue())) != Integer.MIN_VALUE ? new CellReference(parentTable, row, NumberFormatter.parseInt(numberGroup.getValue()) - 1) : null;
            }
        }
    }

    /**
     * Compares only column and row, never the tables, so references into different tables can
     * count as the same cell.
     */
    static boolean sameCell(CellReference contextCell, CellReference targetCell) {
        if (contextCell.column == targetCell.column) {
            if (contextCell.row == targetCell.row) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shallow copy: the clone has its own column and row but refers to the same Table.
     */
    final CellReference copy() {
        return (CellReference) this.memberwiseClone();
    }

    @Override
    public final String toString() {
        String columnName;
        // When getStyleName has no name for the column, the placeholder text is used, so toString
        // never returns a null column part; row 0 prints as "1".
        if (NumberFormatHelper.getStyleName(this.column) != null) {
            columnName = NumberFormatHelper.getStyleName(this.column);
        } else {
            columnName = "!Invalid column name.";
        }

        String columnString = columnName;
        Object[] args = new Object[2];
        args[0] = columnString;
        args[1] = this.row + 1;
        return StringFormatter.format("{0}{1}", args);
    }

    /**
     * A negative column returns false without moving. Otherwise the column moves only when the new
     * index lies inside the current row's cells; for example, column 2 with offset -3 gives -1, so
     * it returns false and keeps 2.
     */
    final boolean offsetColumn(int offset) {
        try {
            if (this.column < 0) {
                return false;
            } else {
                int newColumn = this.column + offset;
                boolean valid;
                if (valid = this.isValidCell(this.row, newColumn)) {
                    this.column = newColumn;
                }

                return valid;
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only the new row is range-checked here; isValid is the call that checks the column against
     * that row's cell count.
     */
    final boolean offsetRow(int offset) {
        if (this.column < 0) {
            return false;
        } else {
            int newRow = this.row + offset;
            boolean valid;
            if (valid = this.isValidRow(newRow)) {
                this.row = newRow;
            }

            return valid;
        }
    }

    final Cell getCell() {
        return this.table.getCell(this.column, this.row);
    }

    final boolean isValid() {
        return this.isValidCell(this.row, this.column);
    }

    private boolean isValidRow(int row) {
        return row >= 0 && row < this.table.getRows().getCount();
    }

    private boolean isValidCell(int row, int col) {
        // The column bound is taken from the given row's own cell count, since rows can hold
        // different numbers of cells; isValidRow runs first so get(row) only sees an index inside
        // the row count.
        return this.isValidRow(row) && col >= 0 && col < this.table.getRows().get(row).getCells().getCount();
    }

    final boolean isFirstColumn() {
        if (this.column == 0) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isFirstRow() {
        return this.row == 0;
    }

    /**
     * Reads the current row's cell count, so the row must be valid before this is called.
     */
    final boolean isLastColumn() {
        RowCollection rows = this.table.getRows();
        return this.column == rows.get(this.row).getCells().getCount() - 1;
    }

    final boolean isLastRow() {
        return this.row == this.table.getRows().getCount() - 1;
    }

    final int getColumn() {
        return this.column;
    }

    final void setColumn(int value) {
        this.column = value;
    }

    final int getRow() {
        return this.row;
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException err) {
            throw new IllegalStateException(err);
        }
    }
}
