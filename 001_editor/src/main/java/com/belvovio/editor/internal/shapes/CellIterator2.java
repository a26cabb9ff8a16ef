/*
 * Walks one column down a row range: a grid cursor from the row store yields row records, and
 * advance skips every record whose findColumn reports no entry for that column. Each position
 * lazily builds its row, cell value and Cell, and these are cached until the next moveNext clears
 * them. The cell reuse setting and the direction decide which buffer getOrCreate fills. The orphan
 * option clears the low flag bit and, while the cursor still has rows, resizes the cursor before
 * each step.
 */
package com.belvovio.editor.internal.shapes;

// / <summary>
// / Iterates over the cells of one column in a range of rows.
// / </summary>
class CellIterator2 extends FormulaPart {
    /**
     * True only for an orphan iterator whose cursor was not already done at construction; moveNext
     * then calls reset2 and setSize on the cursor before every step after the first.
     */
    private final boolean needsReset;
    private final boolean sharedCells;
    private final int flags;
    private final short column;
    private final CellValue sharedBuffer;
    private final RowCollection rows;
    private final AbstractGridCursor cursor;

    private Row rowCache;
    private Cell cellCache;
    private boolean exhausted;
    /**
     * Index returned by findColumn for the current record; it stays -1 until a matching record is
     * found and is what getOrCreate and Cell receive.
     */
    private int rowIndex;
    private CellValue cellList;
    private ValueEvaluator currentRecord;

    // / Create a new iterator over the given column of the rows from
    // firstRow to lastRow.
    CellIterator2(Cells cells, int firstRow, int lastRow, int column, boolean backwards, int flags, boolean orphan) {
        this.column = (short) column;
        rows = cells.getRows();
        // With reuse on, backwards iteration shares one CellValue and forward iteration makes a
        // fresh CellValue per cell; with reuse off, sharedCells is set but the shared buffer is
        // null.
        if (cells.getSettings().isCellReuse()) {
            if (backwards) {
                sharedCells = true;
                sharedBuffer = new CellValue();
            } else {
                sharedCells = false;
                sharedBuffer = null;
            }
        } else {
            sharedCells = true;
            sharedBuffer = null;
        }

        this.cursor = cells.getRows().store.createCursor(firstRow, lastRow, false);
        rowIndex = -1;
        // No cursor means an empty range: the iterator starts exhausted, so moveNext returns false
        // at once and reset does nothing.
        if (cursor == null) {
            exhausted = true;
            this.needsReset = false;
            this.flags = flags;
        } else {
            exhausted = false;
            if (orphan) {
                this.flags = flags & ~1;
                if (cursor.isDone()) {
                    this.needsReset = false;
                } else {
                    this.needsReset = true;
                }
            } else {
                this.needsReset = false;
                this.flags = flags;
            }
        }
    }

    // / <inheritdoc/>
    @Override
    public boolean moveNext() {
        if (exhausted)
            return false;

        // Drop the caches so the getters rebuild the row and cell for the new position.
        cellList = null;
        cellCache = null;
        rowCache = null;

        if (needsReset) {
            if (currentRecord != null) {
                cursor.reset2();
                cursor.setSize(currentRecord.getCount(), cursor.getRowCount());
            }
        }

        advance();

        return !exhausted;
    }

    // / <inheritdoc/>
    @Override
    public Object getCurrent() {
        return getCell();
    }

    @Override
    public void reset() {
        super.reset();
        if (cursor != null) {
            if (needsReset) {
                cursor.reset2();
                cursor.setSize(-1, -1);
            }
            cursor.rewind();
            advance();
        }
    }

    // / Advance the source to the next column cell.
    private void advance() {
        if (!cursor.moveNext()) {
            exhausted = true;
            return;
        }

        currentRecord = cursor.getCell();

        // A result of -1 means this row has no entry for the column, so the loop below keeps
        // moving until a row does or the cursor runs out.
        rowIndex = currentRecord.findColumn(column);
        if (rowIndex > -1) {
            return;
        }

        while (cursor.moveNext()) {
            currentRecord = cursor.getCell();
            rowIndex = currentRecord.findColumn(column);
            if (rowIndex > -1) {
                return;
            }
        }

        exhausted = true;
    }

    // / Retrieves the current arrary record.
    @Override
    public ValueEvaluator getExpression() {
        return currentRecord;
    }

    // / Get the total number of columns in the arrary record.
    @Override
    public int getColumnCount() {
        return currentRecord.getCount();
    }

    public Row getRow() {
        if (rowCache == null) {
            rowCache = cursor.getRow();
        }
        return rowCache;
    }

    // / Retrieve a single cell containing the data at the current iterator
    // position.
    @Override
    public CellValue getCellValue() {
        if (cellList == null) {
            if (sharedCells)
                cellList = currentRecord.getOrCreate(rowIndex, sharedBuffer, flags);
            else
                cellList = currentRecord.getOrCreate(rowIndex, new CellValue(), flags);
        }
        return cellList;
    }

    // / Retrieve a single cell containing the data at the current iterator
    // position.
    public Cell getCell() {
        // The last argument is true when the value object is the shared buffer.
        if (cellCache == null)
            cellCache = new Cell(getRow(), rowIndex, getCellValue(), this.cellList == sharedBuffer);
        return cellCache;
    }
}
