/*
 * Merges several CellIterator ranges over the same one-dimensional line of span cells into one
 * iterator that stands at the smallest index any live range is on. The enabled bitset marks the
 * ranges sitting at that index, reverseEnabled marks the ranges not yet exhausted, and activeIndex
 * is the first range at the minimum; moveToIndex and moveNext keep these in step. The line is laid
 * out as a column when rowMajor is set and as a row otherwise. First and last used indexes are
 * found lazily over all ranges and passed to the iterators built by withContext, transpose and
 * reverse. Once those indexes show the merge is empty, these three methods return a UniformArray
 * instead.
 */
package com.belvovio.editor.internal.shapes;

class IndexedAreaIterator extends CompositeRange
{
    private final boolean rowMajor;
    private final int span;
    /**
     * When set, firstIndex and lastIndex hold the results of computeBounds, and lastIndex below
     * zero means no range has any cell.
     */
    private boolean computed;
    private int firstIndex;
    private int lastIndex;

    public IndexedAreaIterator(CellIterator[] ranges, ItemCursor owner, Area2 area)
    {
        super(ranges, owner, area);
        // The first range fixes orientation and line length for the whole merge, so ranges needs
        // at least one element.
        rowMajor = this.ranges[0].isRowMajor();
        span = this.ranges[0].getCellCount();
        this.computed = false;
    }

    public IndexedAreaIterator(CellIterator[] ranges, ItemCursor owner, Area2 area, CellValue value)
    {
        super(ranges, owner, area);
        rowMajor = this.ranges[0].isRowMajor();
        span = this.ranges[0].getCellCount();
        this.computed = false;
        this.cachedResult = value;
    }

    /**
     * Lets a derivation set orientation explicitly, so transpose can flip it instead of rereading
     * it from the ranges.
     */
    private IndexedAreaIterator(CellIterator[] ranges, ItemCursor owner, Area2 area, CellValue value, boolean rowMajor)
    {
        super(ranges, owner, area);
        this.rowMajor = rowMajor;
        span = this.ranges[0].getCellCount();
        this.computed = false;
        this.cachedResult = value;
    }

    @Override
    public CellIterator withContext(Area2 context)
    {
        // Known-empty bounds: instead of rebuilding the merge, return a uniform array over the
        // same cells, shaped span × 1 when row-major and 1 × span otherwise.
        if (computed && lastIndex < 0)
        {
            return new UniformArray(getCells(), getCount(), rowMajor ? span : 1, rowMajor ? 1 : span, this.hasAnyFlag());
        }

        // Computed bounds are copied so the derived iterator does not rescan its ranges.
        IndexedAreaIterator result = new IndexedAreaIterator(getCellsAt(context), (ItemCursor) itemCursor.forArea(context), context, cachedResult, rowMajor);
        result.computed = computed;
        if (computed)
        {
            result.firstIndex = firstIndex;
            result.lastIndex = lastIndex;
        }
        return result;
    }

    @Override
    public CellIterator transpose()
    {
        if (computed && lastIndex < 0)
        {
            // Same empty shortcut, with the row and column counts swapped.
            return new UniformArray(getCells(), getCount(), rowMajor ? 1 : span, rowMajor ? span : 1, this.hasAnyFlag());
        }

        // Takes the ranges from getFirstCells with the opposite orientation; computed bounds are
        // copied as they are.
        IndexedAreaIterator result = new IndexedAreaIterator(getFirstCells(), (ItemCursor) itemCursor.forArea(owner), owner, cachedResult, !rowMajor);
        result.computed = computed;
        if (computed)
        {
            result.firstIndex = firstIndex;
            result.lastIndex = lastIndex;
        }
        return result;
    }

    @Override
    public CellIterator reverse()
    {
        if (computed && lastIndex < 0)
        {
            return new UniformArray(getCells(), getCount(), rowMajor ? span : 1, rowMajor ? 1 : span, this.hasAnyFlag());
        }

        IndexedAreaIterator result = new IndexedAreaIterator(getLastCells(), (ItemCursor) itemCursor.forArea(owner), owner, cachedResult, rowMajor);
        result.computed = computed;
        if (computed)
        {
            // Bounds are mirrored within the line: span 10 with first 2 and last 6 gives first 4
            // and last 8.
            result.firstIndex = span - lastIndex;
            result.lastIndex = span - firstIndex;
        }
        return result;
    }

    @Override
    public boolean moveTo(int rowIndex, int columnIndex)
    {
        // Only the coordinate along the line is used; the other one is ignored.
        return moveToIndex(rowMajor ? rowIndex : columnIndex);
    }

    @Override
    public boolean moveToIndex(int index)
    {
        // Fast path when the active range already stands on the requested index.
        if (this.activeIndex < this.ranges.length && index == this.ranges[this.activeIndex].getIndex())
        {
            return true;
        }
        this.lastResult = null;
        int minimal = span;
        this.activeIndex = 0;
        // Every range is moved to index and the minimum is chosen again from scratch; minimal
        // starts at span, above any valid index. Example: ranges landing on 5, 3 and 3 make range
        // 0 active with minimum 5, then range 1 lowers it to 3 and disables range 0, then range 2
        // ties and is enabled, leaving range 1 active and ranges 1 and 2 enabled.
        for (int i = 0; i < ranges.length; i++)
        {
            CellIterator r = ranges[i];
            if (r.moveToIndex(index))
            {
                this.reverseEnabled.set(i, true);
                int diff = r.getIndex() - minimal;
                if (diff > 0)
                {
                    enabled.set(i, false);
                }
                else
                {
                    enabled.set(i, true);
                    if (diff < 0)
                    {
                        minimal += diff;
                        if (activeIndex < i)
                        {
                            // Ranges from the old active one up to i stood on a larger index, so
                            // they are switched off.
                            enabled.setRange(activeIndex, i, false);
                            activeIndex = i;
                        }
                    }
                }
            }
            else
            {
                reverseEnabled.set(i, false);
                enabled.set(i, false);
                // When a range that fails to move holds the active slot, the role passes to the
                // next range.
                if (this.activeIndex == i)
                {
                    this.activeIndex++;
                }
            }
        }
        // activeIndex equal to ranges.length means every range is exhausted.
        return activeIndex < ranges.length;
    }

    @Override
    public boolean moveNext()
    {
        // When resultIndex names a range, the merge is moved to that range's current index if the
        // range is still live, and iteration ends otherwise; resultIndex is cleared either way.
        if (resultIndex > -1)
        {
            CellIterator range = ranges[resultIndex];

            if (reverseEnabled.get(resultIndex))
            {
                resultIndex = -1;
                return moveToIndex(range.getIndex());
            }
            else
            {
                resultIndex = -1;
                return false;
            }
        }

        // Only enabled ranges, those at the previous minimum, are advanced. The others keep their
        // place and only take part in choosing the new minimum.
        lastResult = null;
        int minimal = span;
        activeIndex = 0;

        for (int i = 0; i < ranges.length; i++)
        {
            CellIterator range = ranges[i];

            if (enabled.get(i))
            {
                if (range.moveNext())
                {
                    int diff = range.getIndex() - minimal;
                    if (diff > 0)
                    {
                        enabled.set(i, false);
                    }
                    else if (diff < 0)
                    {
                        minimal += diff;
                        if (activeIndex < i)
                        {
                            enabled.setRange(activeIndex, i, false);
                            activeIndex = i;
                        }
                    }
                }
                else
                {
                    reverseEnabled.set(i, false);
                    enabled.set(i, false);
                    if (activeIndex == i)
                    {
                        activeIndex++;
                    }
                }
            }
            else if (reverseEnabled.get(i))
            {
                // A live range that was ahead is enabled again when the minimum reaches its index,
                // and becomes the new minimum if its index is lower.
                int diff = range.getIndex() - minimal;
                if (diff == 0)
                {
                    enabled.set(i, true);
                }
                else if (diff < 0)
                {
                    enabled.set(i, true);
                    minimal += diff;

                    if (activeIndex < i)
                    {
                        enabled.setRange(activeIndex, i, false);
                        activeIndex = i;
                    }
                }
            }
            else if (activeIndex == i)
            {
                // An exhausted range in the active slot moves the active slot on.
                activeIndex++;
            }
        }
        return activeIndex < ranges.length;
    }

    @Override
    public CellIterator sliceRow(int rowIndex)
    {
        if (rowMajor)
        {
            return new EmptyShapeNode(cellAt(rowIndex, 0), itemCursor.getSettings());
        }
        return this;
    }

    @Override
    public CellIterator sliceColumn(int columnIndex)
    {
        if (rowMajor)
        {
            return this;
        }
        return new EmptyShapeNode(cellAt(0, columnIndex), itemCursor.getSettings());
    }

    /**
     * Bounds are computed on demand. An empty merge is returned unchanged; otherwise it is wrapped
     * in a CellRangeCursor clipped to the area.
     */
    @Override
    public CellIterator clipTo(Area2 area)
    {
        if (!computed)
        {
            computeBounds();
        }
        if (lastIndex < 0)
        {
            return this;
        }
        return new CellRangeCursor(this, new CellRangeSource(this, cachedResult), area);
    }

    @Override
    public boolean isColumnMajor()
    {
        return !rowMajor;
    }

    @Override
    public boolean isRowMajor()
    {
        return rowMajor;
    }

    /**
     * Row-major lays the line out as span rows of one column, and column-major as one row of span
     * columns.
     */
    @Override
    public int getRowCount()
    {
        return rowMajor ? span : 1;
    }

    @Override
    public int getColumnCount()
    {
        return rowMajor ? 1 : span;
    }

    @Override
    public int getCellCount()
    {
        return span;
    }

    @Override
    public boolean isComputed()
    {
        return computed;
    }

    /**
     * Row bounds are the merged bounds only when row-major; otherwise this axis reports 0.
     */
    @Override
    public int getFirstRow()
    {
        if (!rowMajor)
        {
            return 0;
        }
        if (!computed)
        {
            computeBounds();
        }
        return firstIndex;
    }

    @Override
    public int getLastRow()
    {
        if (!rowMajor)
        {
            return 0;
        }
        if (!computed)
        {
            computeBounds();
        }
        return lastIndex;
    }

    @Override
    public int getFirstColumn()
    {
        if (rowMajor)
        {
            return 0;
        }
        if (!computed)
        {
            computeBounds();
        }
        return firstIndex;
    }

    @Override
    public int getLastColumn()
    {
        if (rowMajor)
        {
            return 0;
        }
        if (!computed)
        {
            computeBounds();
        }
        return lastIndex;
    }

    /**
     * Returns the cached value without computing it. The value stays 0 until computeBounds has run
     * through clipTo or one of the row and column getters.
     */
    @Override
    public int getFirstIndex()
    {
        return firstIndex;
    }

    @Override
    public int getLastIndex()
    {
        return lastIndex;
    }

    /**
     * firstIndex becomes the smallest non-negative first index over all ranges and lastIndex the
     * largest last index, where negatives mean an empty range. Example: (−1, −1), (4, 7) and (2,
     * 5) give first 4, then 2, and last 7. If every range is empty, both stay −1.
     */
    private void computeBounds()
    {
        computed = true;
        CellIterator range = ranges[0];
        firstIndex = range.getFirstIndex();
        lastIndex = range.getLastIndex();
        for (int i = 1; i < ranges.length; i++)
        {
            range = ranges[i];
            if (firstIndex < 0)
            {
                firstIndex = range.getFirstIndex();
            }
            else
            {
                int idx = range.getFirstIndex();
                if (idx > -1 && idx < firstIndex)
                {
                    firstIndex = idx;
                }
            }
            lastIndex = Math.max(lastIndex, range.getLastIndex());
        }
    }
}
