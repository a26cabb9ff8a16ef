/*
 * Merges the positions of several child cell iterators into one row-major cursor, where curRow
 * stays below columns and curColumn stays below rows. The children in ranges fall into three
 * groups by index: those below leadingCount are positioned by row and column, those up to
 * totalCount repeat on every row and are positioned by column, and the rest are positioned by row.
 * seekTo and advance reset curRow and curColumn to sentinels one past the grid, let each child
 * offer its next cell through the accept methods, and keep the smallest position. enabled marks
 * the children sitting on that position, reverseEnabled marks those not yet exhausted, and
 * activeIndex marks the first enabled one.
 */
package com.belvovio.editor.internal.shapes;

class RegionCursor extends CompositeRange {
    /**
     * columns bounds curRow and rows bounds curColumn; seekLinear and getIndex use rows as the row
     * width.
     */
    private final int columns;
    private final int rows;
    /**
     * Group boundaries inside ranges: children below leadingCount, then children up to totalCount,
     * then the remainder.
     */
    private final int leadingCount;
    private final int totalCount;
    /**
     * Set once computeBounds has filled the four min and max fields; the bounds are computed
     * lazily and copied into clipped or transposed cursors.
     */
    private boolean boundsReady;
    private int minColumn;
    private int maxColumn;
    private int minRow;
    private int maxRow;
    /**
     * Merged position. Seeking and advancing first set these to columns and rows, which are larger
     * than any real cell, before taking minima.
     */
    private int curRow;
    private int curColumn;

    public RegionCursor(CellIterator[] cells, ItemCursor listener, Area2 area, int columns, int rows,
                        int leadingCount, int totalCount) {
        super(cells, listener, area);
        this.columns = columns;
        this.rows = rows;
        this.leadingCount = leadingCount;
        this.totalCount = totalCount;
        this.boundsReady = false;
    }

    @Override
    public CellIterator clipTo(Area2 area) {
        // A maxColumn below zero from computeBounds leaves nothing to merge, so a UniformArray
        // over the source stands in for a clipped merge.
        if (boundsReady && maxColumn < 0) {
            return new UniformArray(getSource(), getCount(), columns, rows, hasAnyFlag());
        } else {
            RegionCursor copy = new RegionCursor(getCellsAt(area), (ItemCursor) listener.forArea(area), owner, columns, rows, leadingCount, totalCount);
            // The copy shares the cached result and, once computed, the bounds, so it does not
            // recompute them.
            copy.cachedResult = cachedResult;
            copy.boundsReady = boundsReady;

            if (boundsReady) {
                copy.minColumn = minColumn;
                copy.minRow = minRow;
                copy.maxColumn = maxColumn;
                copy.maxRow = maxRow;
            }

            return copy;
        }
    }

    @Override
    public CellIterator transpose() {
        if (boundsReady && maxColumn < 0) {
            return new UniformArray(getSource(), getCount(), columns, rows, hasAnyFlag());
        } else {
            // The copy swaps columns and rows and takes its children from getLastCells.
            RegionCursor copy = new RegionCursor(getLastCells(), (ItemCursor) listener.forArea(owner), owner, rows, columns, leadingCount, totalCount);
            copy.cachedResult = cachedResult;
            copy.boundsReady = boundsReady;

            if (boundsReady) {
                // Each bound is mirrored against columns or rows, with min and max swapped:
                // columns 10, minColumn 2 and maxColumn 7 give the copy minColumn 3 and maxColumn
                // 8.
                copy.minColumn = columns - maxColumn;
                copy.minRow = rows - maxRow;
                copy.maxColumn = columns - minColumn;
                copy.maxRow = rows - minRow;
            }

            return copy;
        }
    }

    @Override
    public boolean seekTo(int row, int column) {
        // Seeking the current position keeps the enabled bits as they are.
        if (curRow == row && curColumn == column) {
            return true;
        } else {
            // The sentinels make the first child that finds a cell the minimum, and activeIndex
            // starts at the first child.
            lastResult = null;
            curRow = columns;
            curColumn = rows;
            activeIndex = 0;

            int idx;
            // Two-dimensional children jump to (row, column) themselves; a child that finds
            // nothing is cleared in both bit sets and passed over by activeIndex.
            for (idx = 0; idx < leadingCount; ++idx) {
                CellIterator cell = ranges[idx];
                if (cell.seekTo(row, column)) {
                    reverseEnabled.set(idx, true);
                    acceptCell(cell, idx);
                } else {
                    reverseEnabled.set(idx, false);
                    enabled.set(idx, false);
                    if (activeIndex == idx) {
                        ++activeIndex;
                    }
                }
            }

            if (totalCount > leadingCount) {
                // Row-group children seek only a column, since they supply the same columns on
                // every row; a hit is offered as a cell in the target row.
                for (idx = leadingCount; idx < totalCount; ++idx) {
                    CellIterator cell = ranges[idx];
                    if (cell.seekLinear(column)) {
                        reverseEnabled.set(idx, true);
                        acceptRowCell(row, cell.getColumn(), idx);
                    } else {
                        reverseEnabled.set(idx, false);
                        enabled.set(idx, false);
                        if (activeIndex == idx) {
                            ++activeIndex;
                        }
                    }
                }
            }

            if (totalCount < ranges.length) {
                // Column-group children seek by row, and a hit is offered at the target column.
                for (idx = totalCount; idx < ranges.length; ++idx) {
                    CellIterator cell = ranges[idx];
                    if (cell.seekLinear(row)) {
                        reverseEnabled.set(idx, true);
                        acceptColumnCell(cell.getRow(), column, idx);
                    } else {
                        reverseEnabled.set(idx, false);
                        enabled.set(idx, false);
                        if (activeIndex == idx) {
                            ++activeIndex;
                        }
                    }
                }
            }

            // When no cell landed in the target row but row-group children exist, the next
            // position can lie no further than row + 1, because those children start again on
            // every row. Example: target row 3 with the leading children next at row 7 clamps
            // curRow to 4 and clears every enabled bit from activeIndex on. resolveRemaining then
            // places the cursor on the first column the row-group children hold.
            if (curRow > row && totalCount > leadingCount) {
                if (curRow > row + 1) {
                    curRow = row + 1;
                    if (activeIndex < ranges.length) {
                        enabled.setRange(activeIndex, ranges.length, false);
                    }
                    curColumn = rows;
                }

                resolveRemaining();
                return true;
            } else {
                // This is true when activeIndex still names a child, meaning some child was
                // accepted at the merged position.
                return activeIndex < ranges.length;
            }
        }
    }

    /**
     * Compares a child's position with the running minimum. An equal position joins it and a
     * greater one is disabled. A smaller one becomes the new minimum, clearing the enabled bits
     * from activeIndex up to this child and moving activeIndex to it. Example: with the minimum
     * (2, 5) held by child 0, child 3 at (2, 1) disables child 0 and makes activeIndex 3.
     */
    private void acceptCell(CellIterator cell, int index) {
        int cellRow = cell.getRow();
        if (cellRow == curRow) {
            int cellColumn = cell.getColumn();
            if (cellColumn == curColumn) {
                enabled.set(index, true);
                return;
            }

            if (cellColumn > curColumn) {
                enabled.set(index, false);
                return;
            }

            curColumn = cellColumn;
        } else {
            if (cellRow >= curRow) {
                enabled.set(index, false);
                return;
            }

            curRow = cellRow;
            curColumn = cell.getColumn();
        }

        enabled.set(index, true);
        if (activeIndex < index) {
            enabled.setRange(activeIndex, index, false);
            activeIndex = index;
        }
    }

    /**
     * Same merge for a row-group child whose cell is (row, column) in the row being sought. A
     * running minimum on a later row always gives way to it, and on the same row only the column
     * decides.
     */
    private void acceptRowCell(int row, int column, int index) {
        if (curRow > row) {
            curRow = row;
            curColumn = column;
            enabled.set(index, true);
            if (activeIndex < index) {
                enabled.setRange(activeIndex, index, false);
                activeIndex = index;
            }
        } else if (column > curColumn) {
            enabled.set(index, false);
        } else {
            enabled.set(index, true);
            if (column < curColumn) {
                curColumn = column;
                if (activeIndex < index) {
                    enabled.setRange(activeIndex, index, false);
                    activeIndex = index;
                }
            }
        }
    }

    /**
     * Same merge for a column-group child that reports its own row at the sought column. A later
     * row disables it, while an earlier row, or a smaller column in the same row, takes the
     * minimum.
     */
    private void acceptColumnCell(int row, int column, int index) {
        if (row > curRow) {
            enabled.set(index, false);
        } else {
            enabled.set(index, true);
            if (row < curRow) {
                curRow = row;
                curColumn = column;
                if (activeIndex < index) {
                    enabled.setRange(activeIndex, index, false);
                    activeIndex = index;
                }
            } else if (column < curColumn) {
                curColumn = column;
                if (activeIndex < index) {
                    enabled.setRange(activeIndex, index, false);
                    activeIndex = index;
                }
            }
        }
    }

    /**
     * Restarts every row-group child from its first cell and merges its column into the row
     * already fixed in curRow. activeIndex restarts at leadingCount, and the children below
     * leadingCount are not touched.
     */
    private void resolveRemaining() {
        activeIndex = leadingCount;
        for (int idx = leadingCount; idx < totalCount; ++idx) {
            CellIterator cell = ranges[idx];
            cell.resetCells();
            if (cell.advance()) {
                reverseEnabled.set(idx, true);
                int column = cell.getColumn();
                if (column == curColumn) {
                    enabled.set(idx, true);
                } else if (column < curColumn) {
                    curColumn = column;
                    enabled.set(idx, true);
                    if (activeIndex < idx) {
                        enabled.setRange(activeIndex, idx, false);
                        activeIndex = idx;
                    }
                } else if (activeIndex == idx) {
                    ++activeIndex;
                }
            } else {
                reverseEnabled.set(idx, false);
                enabled.set(idx, false);
                if (activeIndex == idx) {
                    ++activeIndex;
                }
            }
        }
    }

    @Override
    public boolean seekLinear(int index) {
        // Splits a linear index using rows as the row width; with rows 8, index 19 seeks row 2,
        // column 3.
        return seekTo(index / rows, index % rows);
    }

    @Override
    public void resetCells() {
        super.resetCells();
        // curRow -1 with curColumn at rows makes the next advance wrap to row 0, column 0.
        curRow = -1;
        curColumn = rows;
    }

    @Override
    public boolean advance() {
        // When resultIndex holds a child index, the step is driven by that child alone instead of
        // stepping all children.
        if (resultIndex > -1) {
            CellIterator cell = ranges[resultIndex];
            // A filtered child with cells left re-seeks to its column on the current row. An
            // exhausted one is restarted on the next row, and if it finds no cell there, the
            // cursor ends.
            if (cell.isFiltered()) {
                if (reverseEnabled.get(resultIndex)) {
                    resultIndex = -1;
                    return seekTo(curRow, cell.getColumn());
                }

                ++curRow;
                if (curRow < columns) {
                    cell.resetCells();
                    if (cell.advance()) {
                        resultIndex = -1;
                        return seekTo(curRow, cell.getColumn());
                    }
                }
            } else if (cell.isSkipping()) {
                if (reverseEnabled.get(resultIndex)) {
                    resultIndex = -1;
                    return seekTo(cell.getRow(), 0);
                }
            } else if (reverseEnabled.get(resultIndex)) {
                resultIndex = -1;
                return seekTo(cell.getRow(), cell.getColumn());
            }

            // resultIndex is cleared on every path, so the next call takes the normal step.
            resultIndex = -1;
            return false;
        } else {
            lastResult = null;
            // Next cell in row-major order: a column past rows wraps to column 0 of the next row,
            // and a row past columns ends iteration.
            int nextColumn = curColumn + 1;
            int nextRow;
            int wrapped;
            if (nextColumn >= rows) {
                nextRow = curRow + 1;
                if (nextRow >= columns) {
                    return false;
                }

                wrapped = 1;
                nextColumn = 0;
            } else {
                nextRow = curRow;
                wrapped = 0;
            }

            curRow = columns;
            curColumn = rows;
            activeIndex = 0;

            int idx;
            CellIterator cell;
            // A leading child that sat on the old position steps forward, and one that was ahead
            // is offered again at its current position. An exhausted one only moves activeIndex
            // on.
            for (idx = 0; idx < leadingCount; ++idx) {
                cell = ranges[idx];
                if (enabled.get(idx)) {
                    if (cell.advance()) {
                        acceptCell(cell, idx);
                    } else {
                        reverseEnabled.set(idx, false);
                        enabled.set(idx, false);
                        if (activeIndex == idx) {
                            ++activeIndex;
                        }
                    }
                } else if (reverseEnabled.get(idx)) {
                    acceptCell(cell, idx);
                } else if (activeIndex == idx) {
                    ++activeIndex;
                }
            }

            if (totalCount > leadingCount) {
                for (idx = leadingCount; idx < totalCount; ++idx) {
                    cell = ranges[idx];
                    // After a wrap, the row-group children restart from their first cell because
                    // they repeat on every row.
                    if (wrapped != 0) {
                        cell.resetCells();
                        if (cell.advance()) {
                            reverseEnabled.set(idx, true);
                            acceptRowCell(nextRow, cell.getColumn(), idx);
                        } else {
                            reverseEnabled.set(idx, false);
                            enabled.set(idx, false);
                            if (activeIndex == idx) {
                                ++activeIndex;
                            }
                        }
                    } else if (enabled.get(idx)) {
                        if (cell.advance()) {
                            acceptRowCell(nextRow, cell.getColumn(), idx);
                        } else {
                            reverseEnabled.set(idx, false);
                            enabled.set(idx, false);
                            if (activeIndex == idx) {
                                ++activeIndex;
                            }
                        }
                    } else if (reverseEnabled.get(idx)) {
                        acceptRowCell(nextRow, cell.getColumn(), idx);
                    } else if (activeIndex == idx) {
                        ++activeIndex;
                    }
                }
            }

            // Column-group children are offered again only after a wrap, or when no earlier child
            // stayed in nextRow.
            if ((wrapped != 0 || curRow > nextRow) && totalCount < ranges.length) {
                for (idx = totalCount; idx < ranges.length; ++idx) {
                    cell = ranges[idx];
                    if (enabled.get(idx)) {
                        if (cell.advance()) {
                            acceptColumnCell(cell.getRow(), nextColumn, idx);
                        } else {
                            reverseEnabled.set(idx, false);
                            enabled.set(idx, false);
                            if (activeIndex == idx) {
                                ++activeIndex;
                            }
                        }
                    } else if (reverseEnabled.get(idx)) {
                        acceptColumnCell(cell.getRow(), nextColumn, idx);
                    } else if (activeIndex == idx) {
                        ++activeIndex;
                    }
                }
            }

            // Same clamp to nextRow + 1 and row-group restart as in seekTo.
            if (curRow > nextRow && totalCount > leadingCount) {
                if (curRow > nextRow + 1) {
                    curRow = nextRow + 1;
                    if (activeIndex < ranges.length) {
                        enabled.setRange(activeIndex, ranges.length, false);
                    }

                    curColumn = rows;
                }

                resolveRemaining();
                return true;
            } else {
                return activeIndex < ranges.length;
            }
        }
    }

    @Override
    public CellIterator selectColumn(int index) {
        // With column-group children, column selection goes through a SheetRangeIterator over this
        // cursor. Otherwise every child selects the column itself and the results are merged
        // again.
        if (totalCount < ranges.length) {
            return new SheetRangeIterator(this, index);
        } else {
            CellIterator[] cells = new CellIterator[ranges.length];

            for (int idx = 0; idx < ranges.length; ++idx) {
                cells[idx] = ranges[idx].selectColumn(index);
            }

            return new IndexedAreaIterator(cells, listener, owner);
        }
    }

    @Override
    public CellIterator sliceColumn(int index, int first, int last, int step) {
        if (totalCount < ranges.length) {
            // Same split as selectColumn, with the slice bounds applied either to the
            // SheetRangeIterator or to each child.
            return new SheetRangeIterator(this, index).withBounds(first, last, false, step);
        } else {
            CellIterator[] cells = new CellIterator[ranges.length];

            for (int idx = 0; idx < ranges.length; ++idx) {
                cells[idx] = ranges[idx].sliceColumnRange(index, first, last);
            }

            return new IndexedAreaIterator(cells, listener, owner);
        }
    }

    @Override
    public CellIterator selectRow(int index) {
        // Row selection splits the same way, on whether row-group children exist.
        if (totalCount > leadingCount) {
            return new SheetRowIterator(this, index);
        } else {
            CellIterator[] cells = new CellIterator[ranges.length];

            for (int idx = 0; idx < ranges.length; ++idx) {
                cells[idx] = ranges[idx].selectRow(index);
            }

            return new IndexedAreaIterator(cells, listener, owner);
        }
    }

    @Override
    public CellIterator sliceRow(int index, int first, int last, int step) {
        if (totalCount > leadingCount) {
            return (new SheetRowIterator(this, index)).withBounds(first, last, true, step);
        } else {
            CellIterator[] cells = new CellIterator[ranges.length];

            for (int idx = 0; idx < ranges.length; ++idx) {
                cells[idx] = ranges[idx].sliceRowRange(index, first, last);
            }

            return new IndexedAreaIterator(cells, listener, owner);
        }
    }

    @Override
    public CellIterator iterateWith(Area2 area) {
        // Bounds are computed at most once here, and a cursor with no column is returned as it is
        // rather than wrapped.
        if (!boundsReady) {
            computeBounds();
            if (maxColumn < 0) {
                return this;
            }
        }

        // Otherwise iteration runs through a CellRangeCursor over a snapshot of this cursor and
        // its cached result.
        return new CellRangeCursor(this, new CursorSnapshot(this, cachedResult), area);
    }

    @Override
    public boolean isFiltered() {
        return false;
    }

    @Override
    public boolean isSkipping() {
        return false;
    }

    @Override
    public int getColumnCount() {
        return columns;
    }

    @Override
    public int getRowCount() {
        return rows;
    }

    @Override
    public int getCellCount() {
        return columns * rows;
    }

    @Override
    public int getRow() {
        return curRow;
    }

    @Override
    public int getColumn() {
        return curColumn;
    }

    @Override
    public int getIndex() {
        // Inverse of seekLinear: row 2, column 3 with rows 8 gives 19.
        return curRow * rows + curColumn;
    }

    @Override
    public boolean isBoundsReady() {
        return boundsReady;
    }

    @Override
    public int getMinColumn() {
        // Each bounds getter computes all four values on first use.
        if (!boundsReady) {
            computeBounds();
        }
        return minColumn;
    }

    @Override
    public int getMaxColumn() {
        if (!boundsReady) {
            computeBounds();
        }
        return maxColumn;
    }

    @Override
    public int getMinRow() {
        if (!boundsReady) {
            computeBounds();
        }
        return minRow;
    }

    @Override
    public int getMaxRow() {
        if (!boundsReady) {
            computeBounds();
        }
        return maxRow;
    }

    /**
     * Fills all four bounds. With row-group children, the column range is the whole 0 to columns -
     * 1, and if column-group children exist too, the row range is whole as well. Otherwise the
     * missing range is merged from the children. Expects at least one child in ranges.
     */
    private void computeBounds() {
        int i;
        boundsReady = true;
        if (totalCount > leadingCount) {
            minColumn = 0;
            maxColumn = columns - 1;

            if (totalCount < ranges.length) {
                minRow = 0;
                maxRow = rows - 1;
                return;
            }

            CellIterator first = ranges[0];
            minRow = first.getMinRow();
            maxRow = first.getMaxRow();

            for (i = 1; i < ranges.length; ++i) {
                CellIterator next = ranges[i];
                // A negative child minimum means the child has no cells and is skipped, so child
                // minRows of -1, 4 and 2 give 2. The maximum uses Math.max, so -1 never wins over
                // a real row.
                if (minRow < 0) {
                    minRow = next.getMinRow();
                } else {
                    int x = next.getMinRow();
                    if (x > -1 && x < minRow) {
                        minRow = x;
                    }
                }

                maxRow = Math.max(maxRow, next.getMaxRow());
            }
        } else {
            // Without row-group children, the row range is whole and the column range is merged
            // from the children in the same way.
            minRow = 0;
            maxRow = rows - 1;

            CellIterator first = ranges[0];
            minColumn = first.getMinColumn();
            maxColumn = first.getMaxColumn();

            for (i = 1; i < ranges.length; ++i) {
                CellIterator next = ranges[i];
                if (minColumn < 0) {
                    minColumn = next.getMinColumn();
                } else {
                    int v = next.getMinColumn();
                    if (v > -1 && v < minColumn) {
                        minColumn = v;
                    }
                }

                maxColumn = Math.max(maxColumn, next.getMaxColumn());
            }
        }
    }
}
