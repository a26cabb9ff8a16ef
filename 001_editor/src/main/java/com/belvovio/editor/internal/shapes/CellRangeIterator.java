package com.belvovio.editor.internal.shapes;

/**
 * Iterates the cells in a range of rows and columns.
 */
class CellRangeIterator extends FormulaPart {
    /**
     * The colIndex of the column at which iteration should start.
     */
    private final short startColumn;

    /**
     * The colIndex of the column at which iteration should stop.
     */
    private final short endColumn;

    /**
     * Flags to pass into CellValue.
     */
    private final int flags;

    /**
     * The rows of the cells.
     */
    private final RowCollection rows;

    /**
     * The active grid block.
     */
    private final AbstractGridCursor blockIterator;

    /**
     * The active block iterator.
     */
    private ValueEvaluator currentBlock;

    /**
     * A value indicating whether the enumerator has reached the end of the collection.
     */
    private boolean finished;

    /**
     * A value indicating whether cell values are read into {@link #sharedValues}.
     */
    private final boolean fullRange;

    /**
     * The value holder shared by all cells, or null.
     */
    private final CellValue sharedValues;

    /**
     * The values of the current cell.
     */
    private CellValue cachedValues;

    /**
     * A value indicating whether the row position is saved and restored on each move.
     */
    private final boolean trackRowIndex;

    /**
     * Provides the indexes of the rows in the current block.
     */
    private IntStack rowIterator;

    /**
     * The index of the current row, or -1 if the enumerator is not positioned at a row.
     */
    private int rowIndex;

    private int rowPosition;
    private Row currentRow;
    private Cell currentCell;
    private final boolean cleanupPending;

    CellRangeIterator(Cells cells, boolean flag, int flags) {
        this(cells, -1, (short) -1, -1, (short) -1, flag, flags, false);
    }

    CellRangeIterator(Cells cells, CellArea range, boolean flag, int flags) {
        this(cells, range.StartRow, (short) range.StartColumn, range.EndRow, (short) range.EndColumn, flag, flags, false);
    }

    CellRangeIterator(Cells cells, int firstRow, short firstCol, int lastRow, short lastCol, boolean flag, int flags) {
        this(cells, firstRow, firstCol, lastRow, lastCol, flag, flags, false);
    }

    CellRangeIterator(Cells cells, int firstRow, short firstCol, int lastRow, short lastCol, boolean useSingleCell, int flags, boolean trackRow) {
        this.startColumn = firstCol;
        this.endColumn = lastCol;
        this.rows = cells.getRows();
        if (cells.getSettings().isCompact()) {
            if (useSingleCell) {
                this.fullRange = true;
                this.sharedValues = new CellValue();
            } else {
                this.fullRange = false;
                this.sharedValues = null;
            }
        } else {
            this.fullRange = true;
            this.sharedValues = null;
        }

        this.blockIterator = cells.getRows().grid.createCursor(firstRow, lastRow, false);
        this.rowIndex = -1;
        if (this.blockIterator == null) {
            this.finished = true;
            this.cleanupPending = false;
            this.trackRowIndex = false;
            this.flags = flags;
            return;
        }

        advanceBlock(false);

        // When tracking rows, the lowest flag bit is cleared and the cursor range is restored after each block.
        if (trackRow) {
            this.trackRowIndex = true;
            this.rowPosition = -1;
            this.flags = flags & ~1;
            this.cleanupPending = !this.blockIterator.isWholeRange();
        } else {
            this.cleanupPending = false;
            this.trackRowIndex = false;
            this.flags = flags;
        }
    }

    /**
     * Restores the block cursor and the changed row value.
     */
    public void reset() {
        if (this.finished) {
            return;
        }

        if (this.rowIndex > -1) {
            // Put back any values we may have changed.
            this.rowIterator.set(this.rowPosition, this.rowIndex);
        }

        this.blockIterator.rewind();
        this.blockIterator.setSize(this.currentBlock.getCount(), this.blockIterator.getRowCount());
    }

    /**
     * Advances the enumerator to the next element of the collection.
     */
    @Override
    public boolean moveNext() {
        if (this.finished) {
            return false;
        }

        if (this.trackRowIndex) {
            // Put back any values we may have changed.
            this.rowIterator.set(this.rowPosition, this.rowIndex);
        }

        this.cachedValues = null;
        this.currentCell = null;
        this.rowIndex = this.rowIterator.size();
        if (this.rowIndex > -1) {
            if (this.trackRowIndex) {
                // Change the value so we can restore it later.
                this.rowPosition = this.currentBlock.getRowPosition(this.rowIndex);
            }

            return true;
        }

        this.currentRow = null;
        if (this.cleanupPending) {
            // Put back any columns we cut off by truncating the last block, allowing the enumerator to be used again.
            this.blockIterator.rewind();
            this.blockIterator.setSize(this.currentBlock.getCount(), this.blockIterator.getRowCount());
        }

        advanceBlock(true);
        return !this.finished;
    }

    @Override
    public Object getCurrent() {
        return getCell();
    }

    /**
     * Disposes of the enumerator.
     */
    @Override
    public void close() {
        super.close();
        if (this.blockIterator != null) {
            if (this.cleanupPending) {
                this.blockIterator.rewind();
                this.blockIterator.setSize(-1, -1);
            }

            this.blockIterator.close();
            advanceBlock(false);
        }
    }

    private void advanceBlock(boolean flag) {
        if (!this.blockIterator.moveNext()) {
            this.finished = true;
            return;
        }

        this.currentBlock = this.blockIterator.getCell();
        this.rowIterator = this.currentBlock.getRowIndexes(this.startColumn, this.endColumn, false);
        if (this.rowIterator != null) {
            if (!flag) {
                return;
            }

            this.rowIndex = this.rowIterator.size();
            if (this.rowIndex > -1) {
                if (this.trackRowIndex) {
                    // Change the value so we can restore it later.
                    this.rowPosition = this.currentBlock.getRowPosition(this.rowIndex);
                }

                return;
            }
        }

        // Search later blocks until we find a row that contains a value we can evaluate in the given colIndex range.
        while (this.blockIterator.moveNext()) {
            this.currentBlock = this.blockIterator.getCell();
            this.rowIterator = this.currentBlock.getRowIndexes(this.startColumn, this.endColumn, false);
            if (this.rowIterator == null) {
                continue;
            }

            if (!flag) {
                return;
            }

            this.rowIndex = this.rowIterator.size();
            if (this.rowIndex > -1) {
                if (this.trackRowIndex) {
                    // Change the value so we can restore it later.
                    this.rowPosition = this.currentBlock.getRowPosition(this.rowIndex);
                }

                return;
            }
        }

        this.finished = true;
    }

    @Override
    public ValueEvaluator getExpression() {
        return this.currentBlock;
    }

    @Override
    public int getBlockRowCount() {
        return this.currentBlock.getCount();
    }

    public Row getRow() {
        if (this.currentRow == null) {
            this.currentRow = this.blockIterator.getRow();
        }

        return this.currentRow;
    }

    public int getRowIndex() {
        return this.rowIndex;
    }

    @Override
    public CellValue getValues() {
        if (this.cachedValues == null) {
            if (this.fullRange) {
                this.cachedValues = this.currentBlock.getOrCreate(this.rowIndex, this.sharedValues, this.flags);
            } else {
                this.cachedValues = this.currentBlock.getOrCreate(this.rowIndex, new CellValue(), this.flags);
            }
        }

        return this.cachedValues;
    }

    public Cell getCell() {
        if (this.currentCell == null) {
            this.currentCell = new Cell(getRow(), this.rowIndex, getValues(), this.cachedValues == this.sharedValues);
        }

        return this.currentCell;
    }

}
