package com.belvovio.editor.htmlcss.tablemodel;

import com.belvovio.editor.htmlcss.tables.TdElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Cell of the HTML table with possibly merged cells.
 */
public final class MergedCell implements Cell2 {
    /**
     * Both corners are copied, so later changes to the caller's positions do not move this cell.
     */
    public MergedCell(TableRow row, CellPosition startPosition, CellPosition endPosition) {
        this.row = row;
        setStartPosition(startPosition.copy());
        setEndPosition(endPosition.copy());
    }

    /**
     * Initializes a new instance of the <see cref="MergedCell"/> class.
     *
     * @param row             The row this cell belongs to.
     * @param positionInTable Initial position of the cell within a table.
     */
    public MergedCell(TableRow row, CellPosition positionInTable) {
        this(row, positionInTable.copy(), positionInTable.copy());
    }

    private final TableRow row;
    private TdElement cellBuilder;

    /**
     * Gets a value indicating whether this cell is result of merging of several original cells (using colspan and/or rowspan attributes).
     *
     * @return A value indicating whether this cell is result of merging of several original cells (using colspan and/or rowspan attributes).
     */
    public final boolean isMerged() {
        // A single cell has equal start and end. Any difference means it spans more than one row
        // or column.
        return CellPosition.isDifferentPosition(getStartPosition(), getEndPosition());
    }

    private CellPosition startPosition = new CellPosition();

    /**
     * Gets the position of the top-left cell of this merged cell.
     *
     * @return The position of the top-left cell of this merged cell.
     */
    public final CellPosition getStartPosition() {
        // Returns a copy, so callers cannot move the cell by writing into the result.
        return startPosition.copy();
    }

    private void setStartPosition(CellPosition value) {
        startPosition = value.copy();
    }

    /**
     * Gets the position of the top-right cell of this merged cell.
     *
     * @return The position of the top-right cell of this merged cell.
     */
    public final CellPosition getTopRightPosition() {
        CellPosition retVal = new CellPosition();
        // For a spanning cell the corner is rebuilt through the table, which checks that it lies
        // within the table's bounds.
        if (!this.isMerged())
            this.getStartPosition().copyTo(retVal);
        else
            this.getTable().getCellPosition(this.getStartPosition().getRowNumber(), this.getEndPosition().getColumnNumber()).copyTo(retVal);

        return retVal;
    }

    private CellPosition endPosition = new CellPosition();

    /**
     * Gets the position of the bottom-right cell of this merged cell.
     *
     * @return The position of the bottom-right cell of this merged cell.
     */
    public final CellPosition getEndPosition() {
        return endPosition.copy();
    }

    private void setEndPosition(CellPosition value) {
        endPosition = value.copy();
    }

    /**
     * Gets the position of the bottom-left cell of this merged cell.
     *
     * @return The position of the bottom-left cell of this merged cell.
     */
    public final CellPosition getBottomLeftPosition() {
        CellPosition retVal = new CellPosition();
        if (!this.isMerged())
            this.getStartPosition().copyTo(retVal);
        else
            this.getTable().getCellPosition(this.getEndPosition().getRowNumber(), this.getStartPosition().getColumnNumber()).copyTo(retVal);

        return retVal;
    }

    /**
     * Gets the number of columns covered by the cell.
     *
     * @return The number of columns covered by the cell.
     */
    public final int getColumnSpan() {
        // The bottom-left column equals the start column, so a cell from column 2 to 4 spans 4 - 2
        // + 1 = 3 columns.
        int retVal;
        if (!this.isMerged())
            retVal = 1;
        else
            retVal = this.getEndPosition().getColumnNumber() - this.getBottomLeftPosition().getColumnNumber() + 1;

        return retVal;
    }

    /**
     * Gets the number of rows covered by the cell.
     *
     * @return The number of rows covered by the cell.
     */
    public final int getRowSpan() {
        int retVal;
        if (!this.isMerged())
            retVal = 1;
        else
            retVal = this.getEndPosition().getRowNumber() - this.getStartPosition().getRowNumber() + 1;

        return retVal;
    }

    /**
     * Number of grid slots covered. A cell from (1,1) to (2,3) covers 3 * 2 = 6.
     */
    public final int getCellCount() {
        if (!this.isMerged())
            return 1;
        else
            return (this.getEndPosition().getColumnNumber() - this.getStartPosition().getColumnNumber() + 1) * (this.getEndPosition().getRowNumber() - this.getStartPosition().getRowNumber() + 1);
    }

    /**
     * Gets the position of this cell within a table.
     *
     * @return The position of this cell within a table.
     */
    @Override
    public final CellPosition getPosition() {
        return this.getStartPosition();
    }

    /**
     * Gets the table model this cell belongs to.
     *
     * @return The table model this cell belongs to.
     */
    @Override
    public final TableModel getTable() {
        return row.getBaseTable();
    }

    /**
     * Gets the cell that is directly above the top-left cell of this merged cell.
     *
     * @return The cell that is directly above the top-left cell of this merged cell.
     */
    public final Cell2 getCellAbove() {
        // The top row has nothing above it. The returned cell may be a CoveredCell belonging to
        // another merged cell.
        if (this.getStartPosition().getRowNumber() == 1)
            return null;

        return this.getTable().getCell(this.getStartPosition().getRowNumber() - 1, this.getStartPosition().getColumnNumber());
    }

    /**
     * Extends the merged cell down by the specified number of rows.
     *
     * @param numberOfLowerRows The number of lower rows to extend the merged cell by.
     * @return Number of rows how much the merged cell was actually extended.
     */
    public final int extendDown(int numberOfLowerRows) {
        if (numberOfLowerRows < 1)
            throw new IllegalArgumentException("numberOfLowerRows");

        // The request is clipped to the rows left below the bottom edge. For example, bottom row 4
        // of 5 allows at most 1 more row. Returns 0 when already at the last row.
        int maxBottomRowNumber = this.getTable().getRowCount();
        int maxNumberOfLowerRows = maxBottomRowNumber - this.getBottomLeftPosition().getRowNumber();
        if (maxNumberOfLowerRows < numberOfLowerRows)
            numberOfLowerRows = maxNumberOfLowerRows;

        if (numberOfLowerRows == 0)
            return numberOfLowerRows;

        List<CoveredCell> coveredCells = new List<CoveredCell>(this.getColumnSpan() * numberOfLowerRows);

        // Covers the new rows under every column of the span, row by row, so the last item is the
        // new bottom-right corner.
        for (int rowNum = 1; rowNum <= numberOfLowerRows; rowNum++) {
            for (int colNum = 0; colNum < this.getColumnSpan(); colNum++) {
                coveredCells.addItem(new CoveredCell(this,
                        this.getTable().getCellPosition(this.getBottomLeftPosition().getRowNumber() + rowNum, this.getBottomLeftPosition().getColumnNumber() + colNum).copy()));
            }
        }

        // Placing replaces whatever cell stood at each position, including cells of other merged
        // cells.
        for (CoveredCell coveredCell : coveredCells) {
            this.getTable().placeCell(coveredCell);
        }

        // The end moves only after all cells are built, because the span and corners read inside
        // the loops depend on the old end.
        CoveredCell last = coveredCells.get_Item(coveredCells.size() - 1);
        this.setEndPosition(last.getPosition().copy());
        return numberOfLowerRows;
    }

    /**
     * Extends the merged cell to the right by the specified number of columns.
     *
     * @param numberOfDextralColumns The number of dextral columns to extend the merged cell by.
     * @return Number of columns how much the merged cell was actually extended.
     */
    public final int extendRight(int numberOfDextralColumns) {
        if (numberOfDextralColumns < 1)
            throw new IllegalArgumentException("numberOfDextralColumns");

        // Clipped to the columns left right of the right edge. Returns 0 when the cell already
        // touches the last column.
        int maxColNumber = this.getTable().getColumnsCount();
        int maxNumberOfDextralColumns = maxColNumber - this.getTopRightPosition().getColumnNumber();
        if (maxNumberOfDextralColumns < numberOfDextralColumns)
            numberOfDextralColumns = maxNumberOfDextralColumns;

        if (numberOfDextralColumns == 0)
            return numberOfDextralColumns;

        List<CoveredCell> coveredCells = new List<CoveredCell>(this.getRowSpan() * numberOfDextralColumns);

        // Column by column, top to bottom, so the last item is again the new bottom-right corner.
        for (int colNum = 1; colNum <= numberOfDextralColumns; colNum++) {
            for (int rowNum = 0; rowNum < this.getRowSpan(); rowNum++) {
                coveredCells.addItem(new CoveredCell(this,
                        this.getTable().getCellPosition(this.getTopRightPosition().getRowNumber() + rowNum, this.getTopRightPosition().getColumnNumber() + colNum).copy()));
            }
        }

        for (CoveredCell coveredCell : coveredCells) {
            this.getTable().placeCell(coveredCell);
        }

        CoveredCell last = coveredCells.get_Item(coveredCells.size() - 1);
        this.setEndPosition(last.getPosition().copy());
        return numberOfDextralColumns;
    }

    /**
     * Gets the cell builder.
     *
     * @return The cell builder.
     */
    public final TdElement getCellBuilder() {
        // Created once and reused, so attributes set on it persist. It gets the table's document
        // only if the table has one.
        if (this.cellBuilder == null) {
            this.cellBuilder = new TdElement();
            if (this.row.getBaseTable().getDocument() != null)
                cellBuilder.setDocument(this.row.getBaseTable().getDocument());
        }

        return cellBuilder;
    }
}
