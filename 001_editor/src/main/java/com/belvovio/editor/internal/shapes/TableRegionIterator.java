/*
 * Walks the non-blank cells of a block of a sparse grid, reporting rows relative to startRow and
 * columns relative to startColumn. The grid stores only some rows. spanIndex indexes those stored
 * rows and cursor walks the columns of the current one, with nextInRun skipping blank cells and
 * seekRow moving on to the next stored row that yields a cell. The constructor narrows the
 * stored-row range and sets rough row bounds. computeBounds runs on first use of a bounds getter,
 * shrinks rows and columns to the cells that exist, and caches the cell when only one remains.
 * Positions outside stored data read as the shared default value.
 */
package com.belvovio.editor.internal.shapes;

class TableRegionIterator extends AbstractTokenValue
{
    private final PropertyOwner grid;
    private final int startRow;
    private final int endRow;
    private final short startColumn;
    private final short endColumn;
    /**
     * Column cursor over the stored row at spanIndex. It is created by reset, seekRow or
     * computeBounds, and by the constructor when there is a single stored row.
     */
    private CellCursor cursor;
    /**
     * Index into the grid's stored rows, not a row number. A value past endIndex means iteration
     * is over, and −1 after reset marks the single-cell case.
     */
    private int spanIndex;

    /**
     * Current position relative to startRow and startColumn; −1 before the first move.
     */
    private int currentRow = -1;
    private int currentColumn = -1;

    private boolean boundsComputed = false;

    /**
     * Range of stored-row indexes inside the block. computeBounds narrows it to the first and last
     * rows that hold cells.
     */
    private int startIndex;
    private int endIndex;

    /**
     * Row bounds are relative to startRow and are −1 when the block is empty. Column bounds are
     * absolute and start as the whole block.
     */
    private int minRow;
    private int maxRow;
    private int minColumn;
    private int maxColumn;

    private CellCoordinates currentCell;
    /**
     * Cell object for currentCell, built lazily by getCell and cleared whenever the position
     * moves.
     */
    private CellValue cachedCell;

    public TableRegionIterator(Area2 owner, PropertyOwner grid, int startRow, int startColumn, int endRow, int endColumn)
    {
        super(owner, grid.values);
        this.grid = grid;
        this.startRow = startRow;
        this.startColumn = (short) startColumn;
        this.endRow = endRow;
        this.endColumn = (short) endColumn;

        this.minColumn = this.startColumn;
        this.maxColumn = this.endColumn;

        // indexOf returns a negative value when the row is not stored, and −x−1 then gives the
        // first stored row after startRow: −3 gives 2.
        startIndex = grid.indexOf(startRow);
        if (startIndex < 0)
        {
            startIndex = -startIndex - 1;
        }

        // Here −x−2 picks the last stored row before endRow instead (−3 gives 1), so both ends
        // fall inside the block.
        endIndex = grid.indexOf(endRow);
        if (endIndex < 0)
        {
            endIndex = -endIndex - 2;
        }

        // No stored row lies in the block, so bounds are fixed as empty right away.
        if (endIndex < startIndex)
        {
            boundsComputed = true;

            startIndex = -1;
            endIndex = -1;
            minRow = -1;
            maxRow = -1;
        }
        else
        {
            // Row bounds come from the positions of the first and last stored rows; columns keep
            // the full block until computeBounds runs.
            PropertyTarget target = grid.getTarget(startIndex);
            minRow = target.getPosition() - this.startRow;

            if (endIndex > startIndex)
            {
                maxRow = grid.getTarget(endIndex).getPosition() - this.startRow;
            }
            else
            {
                maxRow = minRow;
                // With a single stored row the cursor is built here, because reset only rewinds it
                // in that case.
                cursor = target.getCursor(startColumn, endColumn);
            }
            // One before the first stored row; reset sets the real start.
            spanIndex = startIndex - 1;
        }
    }

    private TableRegionIterator(TableRegionIterator iterator, Area2 owner)
    {
        // A null owner keeps the source's owner. Bounds and the current cell are copied, but
        // cursor, currentRow and currentColumn are not, so the copy starts at −1 with no cursor of
        // its own.
        super(owner == null ? iterator.owner : owner, iterator.value);
        this.grid = iterator.grid;
        this.startRow = iterator.startRow;
        this.endRow = iterator.endRow;
        this.startColumn = iterator.startColumn;
        this.endColumn = iterator.endColumn;

        this.boundsComputed = iterator.boundsComputed;
        this.startIndex = iterator.startIndex;
        this.endIndex = iterator.endIndex;
        this.minRow = iterator.minRow;
        this.maxRow = iterator.maxRow;
        this.minColumn = iterator.minColumn;
        this.maxColumn = iterator.maxColumn;

        this.currentCell = iterator.currentCell;
        this.cachedCell = iterator.cachedCell;
        this.spanIndex = iterator.spanIndex;
    }


    @Override
    public CellIterator copy()
    {
        return new TableRegionIterator(this, owner);
    }


    @Override
    public CellIterator withContext(Area2 context)
    {
        return new TableRegionIterator(this, context);
    }


    /**
     * Sizes come from the requested block, not from the cells found in it.
     */
    @Override
    public int getRowCount()
    {
        return endRow - startRow + 1;
    }


    @Override
    public int getColumnCount()
    {
        return endColumn - startColumn + 1;
    }


    @Override
    public int getCellCount()
    {
        return getRowCount() * getColumnCount();
    }


    @Override
    public boolean isReversed()
    {
        return false;
    }


    /**
     * Neither orientation is claimed, because the block is two-dimensional.
     */
    @Override
    public boolean isColumnMajor()
    {
        return false;
    }


    @Override
    public boolean isRowMajor()
    {
        return false;
    }


    /**
     * Takes relative indexes. Rows outside the current row bounds read as the default value. Once
     * bounds are computed, columns outside them also read as the default, and a one-cell block
     * answers from the cache. Otherwise the stored row is looked up and resolve reads it at the
     * absolute column.
     */
    @Override
    public CellValue cellAt(int rowIndex, int columnIndex)
    {
        if (rowIndex < minRow || rowIndex > maxRow)
        {
            return value;
        }

        columnIndex += startColumn;

        if (boundsComputed)
        {
            if (columnIndex < minColumn || columnIndex > maxColumn)
            {
                return value;
            }

            if (minRow == maxRow && minColumn == maxColumn)
            {
                // Only individual cell.
                return cachedCell;
            }
        }

        int index = grid.indexOf(rowIndex + startRow);
        if (index < 0)
        {
            return value;
        }

        return resolve(grid.getTarget(index), columnIndex);
    }


    @Override
    public void reset()
    {
        // minRow below zero means the block has no cells, so the iterator is left as it is.
        if (minRow < 0)
        {
            return;
        }

        if (minRow == maxRow)
        {
            // Single cell: spanIndex −1 makes the next moveNext report that cell once and then
            // move past endIndex.
            if (boundsComputed && minColumn == maxColumn)
            {
                spanIndex = -1;
            }
            else
            {
                // Single row: the cursor built by the constructor or computeBounds is rewound.
                spanIndex = startIndex;
                cursor.reset();
            }
        }
        else
        {
            // Several rows: start at the first stored row with a new cursor limited to the column
            // bounds.
            spanIndex = startIndex;
            PropertyTarget target = grid.getTarget(spanIndex);
            currentRow = target.getPosition() - startRow;
            cursor = target.getCursor(minColumn, maxColumn);
        }
    }


    @Override
    public boolean moveNext()
    {
        // Already past the last stored row.
        if (spanIndex > endIndex)
        {
            return false;
        }

        // Single-cell case set up by reset.
        if (spanIndex < 0)
        {
            spanIndex = endIndex + 1;
            return true;
        }

        if (nextInRun())
        {
            return true;
        }

        // The current row has no more non-blank cells, so move to the next stored row.
        spanIndex++;

        if (spanIndex > endIndex)
        {
            return false;
        }

        return seekRow();
    }


    @Override
    public boolean moveTo(int rowIndex, int columnIndex)
    {
        // A row beyond the bounds marks the iterator exhausted; a row before them restarts from
        // the first cell.
        if (rowIndex > maxRow)
        {
            spanIndex = endIndex + 1;
            return false;
        }

        if (rowIndex < minRow)
        {
            reset();
            return moveNext();
        }

        // Same row: try the requested column, then the rest of the row, then later rows unless
        // this row is the last.
        if (rowIndex == currentRow)
        {
            if (columnIndex == currentColumn)
            {
                return true;
            }

            columnIndex += startColumn;

            if (cursor.hasValueAt(columnIndex))
            {
                currentCell = cursor.current();
                if (!isBlankContext(currentCell))
                {
                    currentColumn = currentCell.column - startColumn;
                    cachedCell = null;
                    return true;
                }
            }

            if (nextInRun())
            {
                return true;
            }

            spanIndex++;

            if (rowIndex == maxRow)
            {
                return false;
            }
        }
        else
        {
            // Different row: use its stored index, or the next stored row when it has none.
            // columnIndex plays no part on this path; seekRow takes the first non-blank cell from
            // there.
            spanIndex = grid.indexOf(rowIndex + startRow);
            if (spanIndex < 0)
            {
                spanIndex = -spanIndex - 1;
                if (spanIndex > endIndex)
                {
                    return false;
                }
            }
        }

        return seekRow();
    }


    @Override
    public boolean moveToIndex(int index)
    {
        // Splits a linear index by the block width: width 4 and index 10 give column 2 and row 2.
        int w = this.getColumnCount();
        int column = index % w;

        return moveTo((index - column) / w, column);
    }

    /**
     * Advances the cursor until it stands on a cell that isBlankContext does not reject, then
     * updates currentColumn and drops the cached cell. Returns false when the row runs out.
     */
    private boolean nextInRun()
    {
        if (!cursor.hasNext())
        {
            return false;
        }

        currentCell = cursor.current();
        if (!isBlankContext(currentCell))
        {
            currentColumn = currentCell.column - startColumn;
            cachedCell = null;
            return true;
        }

        while (cursor.hasNext())
        {
            currentCell = cursor.current();
            if (!isBlankContext(currentCell))
            {
                currentColumn = currentCell.column - startColumn;
                cachedCell = null;
                return true;
            }
        }

        return false;
    }


    /**
     * Expects spanIndex to name a stored row within the block. Opens a cursor on that row limited
     * to the column bounds, then moves through later stored rows up to endIndex until one yields a
     * cell.
     */
    private boolean seekRow()
    {
        PropertyTarget target = grid.getTarget(spanIndex);
        cursor = target.getCursor(minColumn, maxColumn);

        if (nextInRun())
        {
            currentRow = target.getPosition() - startRow;
            return true;
        }

        spanIndex++;

        while (spanIndex <= endIndex)
        {
            target = grid.getTarget(spanIndex);
            cursor = target.getCursor(minColumn, maxColumn);

            if (nextInRun())
            {
                currentRow = target.getPosition() - startRow;
                return true;
            }

            spanIndex++;
        }

        return false;
    }


    @Override
    public CellValue getCell()
    {
        // Built once per position from currentCell and the owner.
        if (cachedCell == null)
        {
            cachedCell = ChunkFactory.create(currentCell, owner);
        }
        return cachedCell;
    }

    @Override
    public int getRow()
    {
        return currentRow;
    }


    @Override
    public int getColumn()
    {
        return currentColumn;
    }


    @Override
    public int getIndex()
    {
        // Linear index in row order over the block width: width 4, row 2 and column 1 give 9.
        return currentRow * (endColumn - startColumn + 1) + currentColumn;
    }


    @Override
    public CellIterator sliceRow(int rowIndex)
    {
        // A row with no stored data gives a uniform one-row array as wide as the block; a stored
        // row gives an iterator over its columns from startColumn to endColumn.
        int index = grid.indexOf(rowIndex + startRow);
        if (index < 0)
        {
            return new UniformArray(null, 11, 1, getColumnCount());
        }
        return new RangeIterator4(owner, grid.getTarget(index), startColumn, endColumn, grid.values);
    }


    @Override
    public CellIterator rangeSlice(int rowIndex, int columnIndex, int columnCount, int rowCount)
    {
        // Only the row at rowIndex is sliced, with columns made absolute: columnIndex 1,
        // columnCount 2 and startColumn 3 give columns 4 to 5.
        int index = grid.indexOf(rowIndex + startRow);
        if (index < 0)
        {
            return new UniformArray(null, 11, 1, columnCount);
        }
        columnIndex += startColumn;
        return new RangeIterator4(owner, grid.getTarget(index), columnIndex, columnIndex + columnCount - 1, grid.values);
    }


    @Override
    public CellIterator sliceColumn(int columnIndex)
    {
        // Column slice over the block's full row range, with the column made absolute.
        return new SpanRangeIterator(owner, grid, columnIndex + startColumn, startRow, endRow);
    }


    @Override
    public CellIterator blockSlice(int columnIndex, int rowIndex, int rowCount, int columnCount)
    {
        // The column comes first in the arguments; rows run from rowIndex to rowIndex + rowCount −
        // 1, relative to startRow.
        rowIndex += startRow;
        return new SpanRangeIterator(owner, grid, columnIndex + startColumn, rowIndex, rowIndex + rowCount - 1);
    }


    @Override
    public boolean isComputed()
    {
        return boundsComputed;
    }


    @Override
    public int getFirstRow()
    {
        if (!boundsComputed)
        {
            computeBounds();
        }
        return minRow;
    }


    @Override
    public int getLastRow()
    {
        if (!boundsComputed)
        {
            computeBounds();
        }
        return maxRow;
    }


    @Override
    public int getFirstColumn()
    {
        if (!boundsComputed)
        {
            computeBounds();
        }
        // Column bounds are stored absolute and returned relative.
        return minColumn - startColumn;
    }


    @Override
    public int getLastColumn()
    {
        if (!boundsComputed)
        {
            computeBounds();
        }
        return maxColumn - startColumn;
    }


    @Override
    public int getFirstIndex()
    {
        if (!boundsComputed)
        {
            computeBounds();
        }
        // Linear index of the bounding box's top-left corner over the block width: width 4, minRow
        // 1 and a relative minColumn of 2 give 6.
        return minRow * (endColumn - startColumn + 1) + minColumn - startColumn;
    }

    @Override
    public int getLastIndex()
    {
        if (!boundsComputed)
        {
            computeBounds();
        }
        // The same for the bottom-right corner.
        return maxRow * (endColumn - startColumn + 1) + maxColumn - startColumn;
    }

    /**
     * Scans the stored rows from startIndex to endIndex and asks each one, through seekBounds, for
     * its used columns inside the block. minColumn and maxColumn start crossed, one past each end,
     * so the first hit sets them. startIndex and endIndex are narrowed to the first and last rows
     * with cells, and rows are made relative at the end.
     */
    private void computeBounds()
    {
        boundsComputed = true;

        minColumn = endColumn + 1;
        maxColumn = startColumn - 1;
        minRow = -1;
        int maxSpanIndex = 0;

        int idx = this.startIndex;
        while (idx <= endIndex)
        {
            PropertyTarget target = grid.getTarget(idx);

            // While the left bound can still move left, each row is searched from startColumn for
            // its first used column, and also for its last one if the right bound is not yet at
            // endColumn.
            if (minColumn > startColumn)
            {
                context.column = startColumn;

                int sIndex = target.seekBounds(context, -1, (short) -1, true, false);

                if (sIndex > -1)
                {
                    if (minColumn > context.column)
                    {
                        minColumn = context.column;
                    }

                    if (minRow < 0)
                    {
                        //We found the first non-empty row.
                        minRow = target.getPosition();
                        this.startIndex = idx;
                        maxColumn = minColumn;
                    }

                    //Since we iterate from the first found row to the last row, we keep
                    //reassigning value to current row and only the last will stay.
                    maxRow = target.getPosition();
                    maxSpanIndex = idx;

                    if (maxColumn < endColumn)
                    {
                        //The last used column of this row may lie before endColumn,
                        //so it has to be searched for.

                        short col = context.column;

                        context.column = endColumn;

                        target.seekBounds(context, sIndex, col, true, true);

                        if (maxColumn < context.column)
                        {
                            maxColumn = context.column;
                        }
                    }
                }
            }
            else
            {
                // The left bound is already at startColumn, so only the search from endColumn for
                // the last used column remains.
                context.column = endColumn;

                if (target.seekBounds(context, -1, (short) -1, true, true) > -1)
                {
                    if (maxColumn < context.column)
                    {
                        maxColumn = context.column;
                    }

                    if (minRow < 0)
                    {
                        //We found the first non-empty row.
                        minRow = target.getPosition();
                        this.startIndex = idx;
                    }

                    //Since we iterate from the first found row to the last row, we keep
                    //reassigning value to current row and only the last will stay.
                    maxRow = target.getPosition();
                    maxSpanIndex = idx;
                }
            }

            ++idx;
        }

        if (minRow < 0)
        {
            //The range is empty
            maxRow = -1;
            minColumn = -1;
            maxColumn = -1;
        }
        else
        {
            //Narrowing the range of spans down to the last non-empty row.
            endIndex = maxSpanIndex;

            if (minRow == maxRow)
            {
                //The iterator contains only one row.
                if (minColumn == maxColumn)
                {
                    // grid.getCell takes absolute coordinates, so this runs before minRow is made
                    // relative below.
                    currentCell = grid.getCell(minRow, minColumn);
                    cachedCell = ChunkFactory.create(currentCell, owner);
                }
                else
                {
                    // One row holding several cells: the cursor spans the whole column range and
                    // is later rewound by reset.
                    cursor = grid.getTarget(startIndex).getCursor(startColumn, endColumn);
                }

                minRow -= startRow;
                maxRow = minRow;
            }
            else
            {
                minRow -= startRow;
                maxRow -= startRow;
            }
        }
    }
}
