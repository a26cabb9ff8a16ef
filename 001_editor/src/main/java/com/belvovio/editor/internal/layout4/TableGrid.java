package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * Builds a table's column grid from every row's starting offset and cell widths, then maps each
 * row's cells onto those columns. buildGrid records cumulative edges in an AngleMap and turns the
 * keys into column widths. updateForRow must run before nextCellWidth, isLastCell and the row
 * getters, which read the state it sets. useDefaults is passed as 1 or 0 to every attribute
 * lookup.
 */
final class TableGrid {
    private int[] columnWidths;
    private int[] cellWidths;

    private int useDefaults;
    private int cellIndex;
    private int rowWidth;
    private int firstColumn;
    private int remainingColumns;
    private int rowIndent;

    TableGrid(Table table) {
        this(table, false);
    }

    TableGrid(Table table, boolean useDefaults) {
        this.useDefaults = useDefaults ? 1 : 0;
        this.buildGrid(table);
    }

    private void buildGrid(Table table) {
        com.belvovio.editor.internal.support.internal.AngleMap angleMap =
                new com.belvovio.editor.internal.support.internal.AngleMap<>();
        // Edge 0 is always recorded, so the first column starts at 0 even when every row starts
        // later.
        angleMap.set(0, null);

        for(Row currentRow = table.getFirstRow(); currentRow != null; currentRow = (Row)currentRow.getNextRow()) {
            Iterable cells = currentRow.getCells();
            int cumulativeWidth = (Integer)currentRow.getTableAttributes().getAttribute(4250,this.useDefaults);
            angleMap.set(cumulativeWidth, null);

            Iterator cellIterator = cells.iterator();

            while(cellIterator.hasNext()) {
                Cell currentCell = (Cell)cellIterator.next();
                cumulativeWidth += ((Integer)currentCell.getAttrs().getAttribute(3010,this.useDefaults)).intValue();
                angleMap.set(cumulativeWidth, null);
            }
        }

        // Each width is the difference between keys at consecutive positions, so keys 0, 100, 300
        // give widths 100 and 200. With one key or none, the array is empty.
        this.columnWidths = new int[Math.max(angleMap.getCount() - 1, 0)];

        for(int i = 0; i < this.columnWidths.length; ++i) {
            this.columnWidths[i] = angleMap.keyAt(i + 1) - angleMap.keyAt(i);
        }

    }

    final void updateForRow(Row row) {
        this.cellIndex = 0;
        this.rowWidth = (Integer)row.getTableAttributes().getAttribute(4250,this.useDefaults);

        int i;
        int currentEdge = 0;
        // Counts the columns before the row's starting offset: with widths 50, 50, 200 and an
        // offset of 50, one column is passed and firstColumn is 1.
        for(i = 0; currentEdge < this.rowWidth && i < this.columnWidths.length; ++i) {
            currentEdge += this.columnWidths[i];
        }

        this.firstColumn = i;
        CellCollection cells = row.getCells();
        this.cellWidths = new int[cells.getCount()];

        for(int index = 0; index < cells.getCount(); ++index) {
            // cellWidths holds counts of spanned columns, not widths: a 250-wide cell starting at
            // column 1 covers 50 and 200, giving 2.
            int currentWidth = this.countSpanned(i, (Integer)cells.get(index).getAttrs().getAttribute(3010,this.useDefaults));
            this.cellWidths[index] = currentWidth;
            i += currentWidth;
        }

        this.rowIndent = (Integer)row.getTableAttributes().getAttribute(4260,this.useDefaults);
        this.remainingColumns = this.columnWidths.length - i;
        // When the row's cells reach the last column, its indent is reset to 0.
        if (this.remainingColumns == 0) {
            this.rowIndent = 0;
        }

    }

    private int countSpanned(int currentColumn, int width) {
        int result;
        // Stops once at most 1 unit of width is left or the columns run out, so a cell wider than
        // the rest of the grid spans only the remaining columns.
        for(result = 0; width > 1 && currentColumn < this.columnWidths.length; ++result) {
            width -= this.columnWidths[currentColumn++];
        }

        return result;
    }

    final int[] getColumnWidths() {
        return this.columnWidths;
    }

    /**
     * Each call returns the next cell's span and advances the index; calls beyond the row's cell
     * count throw ArrayIndexOutOfBoundsException.
     */
    final int nextCellWidth() {
        return this.cellWidths[this.cellIndex++];
    }

    final boolean isLastCell() {
        return this.cellWidths != null && this.cellIndex >= this.cellWidths.length;
    }

    final int getFirstColumn() {
        return this.firstColumn;
    }

    final int getRowWidth() {
        return this.rowWidth;
    }

    final int getRemainingColumns() {
        return this.remainingColumns;
    }

    final int getRowIndent() {
        return this.rowIndent;
    }

    final com.belvovio.editor.internal.support.internal.EdgeList toWidthList() {
        com.belvovio.editor.internal.support.internal.EdgeList result =
                new com.belvovio.editor.internal.support.internal.EdgeList(this.columnWidths.length);
        int[] widths = this.columnWidths;
        int length = widths.length;

        for(int i = 0; i < length; ++i) {
            int w = widths[i];
            result.add(w);
        }

        return result;
    }
}
