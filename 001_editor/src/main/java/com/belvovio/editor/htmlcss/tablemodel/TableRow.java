package com.belvovio.editor.htmlcss.tablemodel;

import com.belvovio.editor.htmlcss.tables.TrElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Row of a HTML table.
 */
public final class TableRow {
    /**
     * Initializes a new instance of the <see cref="TableRow"/> class privately. Users of this class should use <see
     * cref="Create"/> method instead to create a new instance of this class because there are some checks to be performed.
     *
     * @param baseTable The base table this row belongs to.
     * @param rowIndex  Index of the row which serves as an initial row index this row belongs to.
     * @param cellCount The number of cells in this row.
     */
    private TableRow(TableModel baseTable, int rowIndex, int cellCount) {
        this.baseTable = baseTable;
        this.setRowIndex(rowIndex);
        this.cells = new List<Cell2>(cellCount);

        // Every column starts as its own unmerged MergedCell at (rowIndex, i).
        for (int i = 1; i <= cellCount; i++) {
            this.cells.addItem(new MergedCell(this, new CellPosition(rowIndex, i, baseTable)));
        }
    }

    /*
     * Collection of cells of this row.
     */
    private final List<Cell2> cells;

    /**
     * Creates new instance of the <see cref="TableRow"/> class.
     *
     * @param baseTable The base table this row belongs to.
     * @param rowIndex  Index of the row which serves as an initial row index this row belongs to.
     * @param cellCount The number of cells in this row.
     * @return New instance of the <see cref="TableRow"/> class.
     */
    public static TableRow create(TableModel baseTable, int rowIndex, int cellCount) {
        // Checks live here because the constructor is private. rowIndex and cellCount must both be
        // at least 1.
        if (baseTable == null)
            throw new NullPointerException("baseTable");

        if (rowIndex < 1)
            throw new IllegalArgumentException("Row and column numbers are 1-based (start from 1) and thus cannot be 0");

        if (cellCount < 1)
            throw new IllegalArgumentException("cellsCount");

        return new TableRow(baseTable, rowIndex, cellCount);
    }

    private final TableModel baseTable;

    private TrElement rowBuilder;

    /**
     * Gets the base table this row belongs to.
     *
     * @return The base table this row belongs to.
     */
    public final TableModel getBaseTable() {
        return baseTable;
    }

    /**
     * Gets the cells count.
     *
     * @return The cells count.
     */
    public final int getCellCount() {
        return cells.size();
    }

    /*
     * Index of this row within the table.
     */
    private int rowIndex;

    /**
     * Only stores the index. The cells keep the row numbers they were created with.
     */
    final void setRowIndex(int value) {
        rowIndex = value;
    }

    /**
     * Gets the cell at the specified column.
     *
     * @param columnNumber The column number to get cell from.
     * @return The cell.
     */
    public final Cell2 getCell(int columnNumber) {
        if (columnNumber == 0)
            throw new IllegalArgumentException("Row and column numbers are 1-based (start from 1) and thus cannot be 0");

        // Negative numbers count from the right. With 5 cells, -1 is column 5 and -5 is column 1,
        // and anything beyond that magnitude throws.
        if (msMath.abs(columnNumber) > cells.size())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified column number '{0}' exceeds the number of columns in this table ('{1}')",
                    columnNumber, cells.size()));

        // Converts the 1-based column to a 0-based list index.
        if (columnNumber > 0)
            return this.cells.get_Item((int) columnNumber - 1);
        else
            return this.cells.get_Item((int) (this.cells.size() + columnNumber));
    }

    /**
     * Replaces the cell at a column, with the same negative-index rule as getCell. The number of
     * cells never changes.
     */
    public final void setCell(int columnNumber, Cell2 value) {
        if (value == null)
            throw new NullPointerException("value");

        if (columnNumber == 0)
            throw new IllegalArgumentException("Row and column numbers are 1-based (start from 1) and thus cannot be 0");

        if (msMath.abs(columnNumber) > this.cells.size())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified column number '{0}' exceeds the number of columns in this table ('{1}')",
                    columnNumber, this.cells.size()));

        if (columnNumber > 0)
            this.cells.set_Item(columnNumber - 1, value);
        else
            this.cells.set_Item(this.cells.size() + columnNumber, value);
    }

    /**
     * Gets the row builder.
     *
     * @return The row builder.
     */
    public final TrElement getRowBuilder() {
        // Created once and reused. It takes the table's document only when one is set.
        if (rowBuilder == null) {
            rowBuilder = new TrElement();
            if (baseTable.getDocument() != null)
                rowBuilder.setDocument(baseTable.getDocument());
        }

        return rowBuilder;
    }


}
