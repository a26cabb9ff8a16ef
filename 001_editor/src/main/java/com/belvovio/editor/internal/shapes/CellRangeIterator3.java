/*
 * Iterates over a rectangular window of a sparse grid in which the "inside" cells form sorted
 * runs, each run given by an absolute start offset in positions and an exclusive absolute end
 * offset in boundaries, where an absolute offset is row * stride + column. computeBoundsInto clips
 * the runs to the window and yields the first and last run indices, the row and column extents and
 * the first and last covered window offsets, which the superclass receives. Window offsets are row
 * * colCount + column inside the window. Random access goes through cellAt and cellAtIndex by
 * binary search. reset must precede advance, which walks currentOffset through each run's clipped
 * cells, while seekIndex jumps straight to a target offset.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Arrays;

/**
 *	An iterator over the cells of a range that fall into sorted runs of inside values.
 */
class CellRangeIterator3 extends SparseCellIterator
{

	/**
	 *	Absolute offsets one position after the end of each run.
	 */
	private final int [] boundaries;

	/**
	 *	The offset of the current cell within the range.
	 */
	private int currentOffset;

	/**
	 *	The offset where the current run ends.
	 */
	private int endOffset;

    /**
     * The clipped bounds are computed from the parameters before the boundaries field is assigned,
     * because the superclass call must come first; the width argument is what splits absolute
     * offsets into rows and columns here.
     */
    CellRangeIterator3(CellValue outside, CellValue inside, int size, int[] offsets, int[] boundaries, int stride, int width, int startRow, int startColumn, int rows, int columns, int extraRows, int extraColumns, boolean minus1)
    {
        super(outside, inside, size, offsets, stride, width, startRow, startColumn, rows, columns, extraRows, extraColumns, minus1, computeBounds(offsets, boundaries, width, startRow, startColumn, rows, columns));
        this.boundaries = boundaries;        
    }


    @Override
    protected void recalculateBounds()
    {
        // Recomputes the clip from the iterator's current window fields and the stored run arrays,
        // using the stored stride to split absolute offsets.
        applyBounds(computeBounds(this.positions, this.boundaries, this.stride, this.rowOffset, this.colOffset, this.rowCount, this.colCount));
    }    

    @Override
    protected void applyBounds(int[] bounds)
    {
        super.applyBounds(bounds);
		// Parks the run cursor at rangeEnd, so a following seekIndex takes its full-range search
		// path instead of the local one.
		this.index = this.rangeEnd;
		// One past the last covered cell; reset leaves this value in place when only one run is in
		// range.
		this.endOffset = this.lastIndex + 1;
    }

    @Override
    protected SparseCellIterator subRange(int rowOffset, int startColumn, int rows, int columns)
    {
        // The sub-window origin is this window's origin shifted by the given row and column
        // offsets, and the new iterator shares the same position and boundary arrays.
        return new CellRangeIterator3(this.outside, this.inside, this.size, this.positions, this.boundaries, this.baseWidth, this.stride, this.rowOffset + rowOffset, this.colOffset + startColumn, rows, columns, this.anchorRow, this.anchorCol, this.includeBlank);
    }

    @Override
    public CellIterator duplicate()
    {
        return new CellRangeIterator3(this.outside, this.inside, this.size, this.positions, this.boundaries, this.baseWidth, this.stride, this.rowOffset, this.colOffset, this.rowCount, this.colCount, this.anchorRow, this.anchorCol, this.includeBlank);
    }

    @Override
    public CellIterator copyAt(Area2 area)
    {
        // Builds the same fresh iterator as duplicate, over this window and the shared run arrays.
        return new CellRangeIterator3(this.outside, this.inside, this.size, this.positions, this.boundaries, this.baseWidth, this.stride, this.rowOffset, this.colOffset, this.rowCount, this.colCount, this.anchorRow, this.anchorCol, this.includeBlank);
    }

    @Override
    public CellValue cellAt(int rowOffset, int columnOffset)
    {
        // Cells outside the bounding box of covered cells are outside without any search.
        if (rowOffset > this.maxRow || rowOffset < this.minRow || columnOffset > this.maxCol || columnOffset < this.minCol)
        {
            return this.outside;
        }
        // Turns the row and column into a window offset, e.g. with colCount 5, row 2 and column 3
        // become 13.
        rowOffset = rowOffset * this.colCount + columnOffset;
        return this.cellAtIndex(rowOffset);
    }

    @Override
    public CellValue cellAtIndex(int index)
    {
        // Offsets before the first or after the last covered cell cannot be inside.
        if (index > this.lastIndex || index < this.firstIndex)
        {
            return this.outside;
        }
        // A lone run is contiguous in absolute offsets, so it covers every window cell from
        // firstIndex through lastIndex.
        if (this.rangeStart + 1 == this.rangeEnd)
        {
            return this.inside;
        }
        // Maps the window offset back to an absolute one, e.g. colCount 4, rowOffset 2, colOffset
        // 1, stride 10 and index 6 give row 1, column 2, so (1 + 2) * 10 + 2 + 1 = 33.
        int offset = (index / this.colCount + this.rowOffset) * this.stride + index % this.colCount + this.colOffset;
        // Searches only the runs in range, from rangeStart up to rangeEnd exclusive; an exact hit
        // is a run's first cell.
        index = Arrays.binarySearch(this.positions, this.rangeStart, this.rangeStart + this.rangeEnd - this.rangeStart, offset);
        if (index > -1)
        {
            return this.inside;
        }
        // The insertion point is the first run starting after the offset, so the run before it is
        // the only one that can contain the offset.
        index = -index - 1;
        if (index == this.rangeStart)
        {
            return this.outside;
        }
        // For example a run from 30 with boundary 35 contains 33 because 33 < 35, but not 35.
        return offset < this.boundaries[index - 1] ? this.inside : this.outside;
    }

    @Override
    public int getCurrentOffset()
    {
        return this.currentOffset;
    }

    @Override
    public int getCurrentRow()
    {
        // Row and column come from the window offset, e.g. offset 13 with 5 columns is row 2,
        // column 3.
        return this.currentOffset / this.colCount;
    }
    
    @Override
    public int getCurrentColumn()
    {
        return this.currentOffset % this.colCount;
    }

    /**
     * Puts the cursor on the first run in range with currentOffset one before firstIndex, so the
     * first advance lands on the first covered cell, and sets endOffset to where that run's cells
     * stop.
     */
    @Override
    public void reset()
    {
        this.index = this.rangeStart;
        // A negative lastIndex means no cell of the window is covered.
        if (this.lastIndex < 0)
        {
            this.currentOffset = 0;
            return;
        }
        this.currentOffset = this.firstIndex - 1;
        if (this.rangeStart + 1 == this.rangeEnd)
        {
            return;
        }
        // When uniformSpan is non-negative, absolute offsets turn into window offsets just by
        // subtracting it.
        if (this.uniformSpan > -1)
        {
            this.endOffset = this.boundaries[this.index] - this.uniformSpan;
            return;
        }
        // Splits the run's exclusive end into a window row e and column i: a column left of the
        // window maps to the start of row e - 1, one right of it to the start of row e, and one
        // inside to its own cell, e.g. stride 10, rowOffset 2, colOffset 1, colCount 4 and
        // boundary 34 give e 1, i 3 and so end offset 7.
        int i = this.boundaries[this.index];
        int e = (i / this.stride) - this.rowOffset;
        i = (i % this.stride) - this.colOffset;
        if (i < 0)
        {
            this.endOffset = (e - 1) * this.colCount;
        }
        else
        {
            if (i >= this.colCount)
            {
                this.endOffset = e * this.colCount;
            }
            else
            {
                this.endOffset = e * this.colCount + i;
            }
        }
    }

    @Override
    public boolean advance()
    {
        // Inside the current run a step is just an increment.
        this.currentOffset++;
        if (this.currentOffset < this.endOffset)
        {
            return true;
        }
        // Past the last run in range there are no more cells.
        this.index++;
        if (this.index >= this.rangeEnd)
        {
            return false;
        }
        if (this.uniformSpan > -1)
        {
            this.currentOffset = this.positions[this.index] - this.uniformSpan;
            this.endOffset = this.boundaries[this.index] - this.uniformSpan;
            return true;
        }
        // A false result means the run has no cell inside the window's columns; the loop skips
        // such runs and ends because the last run in range always reports true.
        if (this.advanceToValidColumn())
        {
            return true;
        }
        do
        {
            this.index++;
        }
        while (!this.advanceToValidColumn());
        return true;
    }

    /**
     * Loads the run at index: its start is clipped into the window (a start left of the window
     * moves to the first cell of its row, one right of it to the first cell of the next row), then
     * its end is converted the same way as in reset.
     */
    private boolean advanceToValidColumn()
    {
        int i = this.positions[this.index];
        int e = (i / this.stride) - this.rowOffset;
        i = (i % this.stride) - this.colOffset;
        if (i < 0)
        {
            this.currentOffset = e * this.colCount;
        }
        else
        {
            if (i >= this.colCount)
            {
                this.currentOffset = (e + 1) * this.colCount;
            }
            else
            {
                this.currentOffset = e * this.colCount + i;
            }
        }
        // The last run in range takes lastIndex as its end offset and always counts as having
        // cells.
        if (this.index + 1 == this.rangeEnd)
        {
            this.endOffset = this.lastIndex;
            return true;
        }
        i = this.boundaries[this.index];
        int a = (i / this.stride) - this.rowOffset;
        int b = (i % this.stride) - this.colOffset;
        if (b < 0)
        {
            this.endOffset = (a - 1) * this.colCount;
        }
        else
        {
            if (b < this.colCount)
            {
                this.endOffset = a * this.colCount + b;
                return true;
            }
            this.endOffset = a * this.colCount;
        }
        // For example stride 10, rowOffset 2, colOffset 1, colCount 4 and a run from 36 to
        // boundary 38 give start 8 and end 4, so the run lies wholly right of the window and is
        // skipped.
        return this.endOffset > this.currentOffset;
    }

    /**
     * Moves to the first covered cell at or after the window offset and returns whether one
     * exists, trying moves near the current run before a binary search.
     */
    @Override
    public boolean seekIndex(int index)
    {
        int j, k, n, e;
        // A target past the last covered cell parks the cursor at rangeEnd and reports no cell.
        if (index > this.lastIndex)
        {
            this.index = this.rangeEnd;
            return false;
        }
        if (this.rangeStart + 1 == this.rangeEnd)
        {
            this.index = this.rangeStart;
            // With a single run every cell between firstIndex and lastIndex is covered, so the
            // target only needs clamping up to firstIndex.
            this.currentOffset = Math.max(this.firstIndex, index);
            return true;
        }
        // A target at or before the first covered cell is the same as starting over.
        if (index <= this.firstIndex)
        {
            this.reset();
            return this.advance();
        }
        if (this.index < this.rangeEnd)
        {
            if (index == this.currentOffset)
            {
                return true;
            }
            if (index < this.endOffset)
            {
                // A target ahead of the cursor but before the run's end, or any target in the
                // first run, stays in the current run.
                if (index > this.currentOffset || this.index == this.rangeStart)
                {
                    this.currentOffset = index;
                    return true;
                }
                // A target behind the cursor stays in the current run only if it is at or after
                // the run's clipped start; otherwise only the earlier runs are searched.
                int i = this.positions[this.index];
                if (this.uniformSpan > -1)
                {
                    if (i - this.uniformSpan <= index)
                    {
                        this.currentOffset = index;
                        return true;
                    }
                    this.index = Arrays.binarySearch(this.positions, this.rangeStart, this.rangeStart + this.index - this.rangeStart, index + this.uniformSpan);
                }
                else
                {
                    // The same start clipping as advanceToValidColumn gives the run's first window
                    // cell j.
                    e = (i / this.stride) - this.rowOffset;
                    i = (i % this.stride) - this.colOffset;
                    if (i < 0)
                    {
                        j = e * this.colCount;
                    }
                    else
                    {
                        if (i >= this.colCount)
                        {
                            j = (e + 1) * this.colCount;
                        }
                        else
                        {
                            j = e * this.colCount + i;
                        }
                    }
                    if (index >= j)
                    {
                        this.currentOffset = index;
                        return true;
                    }
                    this.index = Arrays.binarySearch(this.positions, this.rangeStart, this.rangeStart + this.index - this.rangeStart, (index / this.colCount + this.rowOffset) * this.stride + index % this.colCount + this.colOffset);
                }
            }
            else
            {
                // A target equal to the run's end is the next run's first cell.
                if (index == this.endOffset)
                {
                    this.index++;
                    if (this.uniformSpan > -1)
                    {
                        this.currentOffset = this.positions[this.index] - this.uniformSpan;
                        this.endOffset = this.boundaries[this.index] - this.uniformSpan;
                        return true;
                    }
                }
                else
                {
                    // A target beyond the current run is searched for only among the later runs.
                    this.index++;
                    if (this.uniformSpan > -1)
                    {
                        this.index = Arrays.binarySearch(this.positions, this.index, this.index + this.rangeEnd - this.index, index + this.uniformSpan);
                    }
                    else
                    {
                        this.index = Arrays.binarySearch(this.positions, this.index, this.index + this.rangeEnd - this.index, (index / this.colCount + this.rowOffset) * this.stride + index % this.colCount + this.colOffset);
                    }
                }
            }
        }
        else
        {
            // Without a current run the search spans every run in range.
            if (this.uniformSpan > -1)
            {
                this.index = Arrays.binarySearch(this.positions, this.rangeStart, this.rangeStart + this.rangeEnd - this.rangeStart, index + this.uniformSpan);
            }
            else
            {
                this.index = Arrays.binarySearch(this.positions, this.rangeStart, this.rangeStart + this.rangeEnd - this.rangeStart, (index / this.colCount + this.rowOffset) * this.stride + index % this.colCount + this.colOffset);
            }
        }
        if (this.uniformSpan > -1)
        {
            if (this.index < 0)
            {
                // Not a run start: use the insertion point and check the run before it.
                this.index = -this.index - 1;
                if (this.index > this.rangeStart)
                {
                    this.endOffset = this.boundaries[this.index - 1] - this.uniformSpan;
                    // The earlier run still covers the target, so the cursor stays inside it at
                    // the target.
                    if (this.endOffset > index)
                    {
                        this.currentOffset = index;
                        this.index--;
                        return true;
                    }
                }
            }
            // Otherwise the cursor jumps to the start of the run at the insertion point, the next
            // covered cell after the target.
            this.currentOffset = this.positions[this.index] - this.uniformSpan;
            this.endOffset = this.boundaries[this.index] - this.uniformSpan;
            return true;
        }
        // An exact run start, or the next run index from the end-offset case, puts the cursor on
        // the target and recomputes that run's end as in reset, the last run ending at lastIndex.
        if (this.index > -1)
        {
            this.currentOffset = index;
            if (this.index + 1 == this.rangeEnd)
            {
                this.endOffset = this.lastIndex;
                return true;
            }
            j = this.boundaries[this.index];
            k = (j / this.stride) - this.rowOffset;
            n = (j % this.stride) - this.colOffset;
            if (n < 0)
            {
                this.endOffset = (k - 1) * this.colCount;
            }
            else
            {
                if (n >= this.colCount)
                {
                    this.endOffset = k * this.colCount;
                }
                else
                {
                    this.endOffset = k * this.colCount + n;
                }
            }
            return true;
        }
        // The target lies between runs, so the cursor moves to the next run's clipped start,
        // skipping runs with no cell in the window.
        this.index = -this.index - 1;
        if (this.advanceToValidColumn())
        {
            return true;
        }
        do
        {
            this.index++;
        }
        while (!this.advanceToValidColumn());
        return true;
    }

    /**
	 *	Computes the runs covered by the given rows and columns.
	 *	@param offsets Absolute offsets for the runs' start points.
	 *	@param boundaries Absolute offsets one position after each corresponding run's end point.
	 *	@param width The value to convert absolute cell offsets into row and column offsets.
	 *	@param row The start row.
	 *	@param col The start column.
	 *	@param rows The row count. 
	 *	@param cols The column count.
	 *	@return Eight values, as described for {@link #computeBoundsInto}.
	 */
    private static int[] computeBounds(int[] offsets, int[] boundaries, int width, int row, int col, int rows, int cols)
    {
        int[] data = new int[8];
        CellRangeIterator3.computeBoundsInto(offsets, boundaries, width, row, col, rows, cols, data);
        return data;
    }

    /**
	 *	Fills the given array with the values produced when {@link #computeBounds} is invoked with the other parameters.
	 *	@param offsets Absolute offsets for the runs' start points.
	 *	@param boundaries Absolute offsets one position after each corresponding run's end point.
	 *	@param width The value to convert absolute cell offsets into row and column offsets.
	 *	@param row The start row.
	 *	@param col The start column.
	 *	@param rows The row count. 
	 *	@param cols The column count.
	 *	@param data The data to fill in (at least 8 slots):
	 *	0. the index of the first run in range,
	 *	1. the index after the last run in range,
	 *	2. the first row,
	 *	3. the smallest column,
	 *	4. the last row,
	 *	5. the largest column,
	 *	6. the offset of the first cell,
	 *	7. the offset of the last cell.
	 */
    static void computeBoundsInto(int[] offsets, int[] boundaries, int width, int row, int col, int rows, int cols, int[] data)
    {
        // Absolute offset of column 0 in the window's first row.
        int start = row * width;
        int pos = Arrays.binarySearch(offsets, start);
        int endIndex = -1;
        int firstOffset = -1;
        int lastOffset = -1;
        int firstRow = -1;
        int lastRow = -1;
        int maxCol = -1;
        // Starts at cols so that the first real end column is smaller.
        int minCol = cols;
        if (pos < 0)
        {
            pos = -pos - 1;
            // A run that starts in an earlier row but ends after start still reaches into the
            // window, e.g. a run from 5 with boundary 25 and start 20 gives insertion point 1,
            // then steps back to run 0.
            if (pos > 0 && boundaries[pos - 1] > start)
            {
                pos--;
            }
        }
        int startIndex = pos;
        int lastCol = -1;
        // When the window is as wide as width, columns need no clipping.
        if (cols == width)
        {
            for (; pos < offsets.length; pos++)
            {
                int offset = offsets[pos];
                int runRow = (offset / width) - row;
                // Offsets are sorted, so the first run starting below the window ends the scan.
                if (runRow >= rows)
                {
                    break;
                }
                int runCol;
                // A run that began above the window is clipped to the window's first cell.
                if (runRow < 0)
                {
                    runRow = 0;
                    runCol = 0;
                }
                else
                {
                    runCol = (offset % width) - col;
                }
                int endRow;
                int endCol;
                if (boundaries[pos] == offset + 1)
                {
                    endRow = runRow;
                    endCol = runCol;
                }
                else
                {
                    // Turns the exclusive end into the last covered cell, e.g. width 10, row 2,
                    // col 0 and end 35 give row 1, column 4, while end 40 wraps to row 1, column
                    // 9.
                    int end = boundaries[pos];
                    endRow = (end / width) - row;
                    endCol = (end % width) - col;
                    if (endCol > 0)
                    {
                        endCol--;
                    }
                    else
                    {
                        endRow--;
                        endCol = cols - 1;
                    }
                    // Ends below the window are clipped to its last cell.
                    if (endRow >= rows)
                    {
                        endRow = rows - 1;
                        endCol = cols - 1;
                    }
                    // A run spanning more than one row covers every column, so the column extents
                    // become full.
                    if (endRow > runRow)
                    {
                        minCol = 0;
                        maxCol = cols - 1;
                    }
                }
                // The first run that reaches the window fixes the start index, first row and first
                // offset.
                if (firstRow < 0)
                {
                    firstRow = runRow;
                    startIndex = pos;
                    firstOffset = runRow * cols + runCol;
                }
                // Each later contributing run overrides the last row, end index and last column.
                lastRow = endRow;
                endIndex = pos;
                if (endCol < minCol)
                {
                    minCol = endCol;
                }
                if (endCol > maxCol)
                {
                    maxCol = endCol;
                }
                lastCol = endCol;
            }
        }
        else
        {
            for (; pos < offsets.length; pos++)
            {
                int offset = offsets[pos];
                int runRow = (offset / width) - row;
                if (runRow >= rows)
                {
                    break;
                }
                int runCol;
                boolean single;
                if (runRow < 0)
                {
                    runRow = 0;
                    runCol = 0;
                    single = false;
                }
                else
                {
                    single = boundaries[pos] == offset + 1;
                    runCol = (offset % width) - col;
                    // A start right of the window drops a single cell; on the window's last row no
                    // later cell can fall inside, otherwise the start wraps to column 0 of the
                    // next row.
                    if (runCol >= cols)
                    {
                        if (single)
                        {
                            continue;
                        }
                        if (runRow == rows - 1)
                        {
                            break;
                        }
                        runRow++;
                        runCol = 0;
                    }
                    else if (runCol < 0)
                    {
                        // A start left of the window drops a single cell, otherwise it is clipped
                        // to column 0.
                        if (single)
                        {
                            continue;
                        }
                        runCol = 0;
                    }
                }
                int endRow;
                int endCol;
                if (single)
                {
                    endRow = runRow;
                    endCol = runCol;
                }
                else
                {
                    int end = boundaries[pos];
                    endRow = (end / width) - row;
                    endCol = (end % width) - col;
                    // An end at or left of the window's first column puts the last cell at the
                    // previous row's last window column; one right of the window keeps the last
                    // window column.
                    if (endCol <= 0)
                    {
                        endRow--;
                        endCol = cols - 1;
                    }
                    else if (endCol >= cols)
                    {
                        endCol = cols - 1;
                    }
                    else
                    {
                        endCol--;
                    }
                    // Clipped end before clipped start means no window cell, e.g. a run lying only
                    // right of the window in one row wraps its start to the next row while its end
                    // stays in the same row.
                    if (endRow < runRow)
                    {
                        continue;
                    }
                    if (endRow >= rows)
                    {
                        endRow = rows - 1;
                        endCol = cols - 1;
                    }
                    if (endRow > runRow)
                    {
                        minCol = 0;
                        maxCol = cols - 1;
                    }
                }
                if (firstRow < 0)
                {
                    firstRow = runRow;
                    startIndex = pos;
                    firstOffset = runRow * cols + runCol;
                }
                lastRow = endRow;
                endIndex = pos;
                if (endCol < minCol)
                {
                    minCol = endCol;
                }
                if (endCol > maxCol)
                {
                    maxCol = endCol;
                }
                lastCol = endCol;
            }
        }
        // No run reached the window: the range is empty at startIndex and minCol is -1 like the
        // other extents.
        if (endIndex < 0)
        {
            endIndex = startIndex;
            minCol = -1;
        }
        else
        {
            // The last offset comes from the last contributing run's end cell, and endIndex
            // becomes exclusive.
            lastOffset = lastRow * cols + lastCol;
            endIndex++;
        }
        data[0] = startIndex;
        data[1] = endIndex;
        data[2] = firstRow;
        data[3] = minCol;
        data[4] = lastRow;
        data[5] = maxCol;
        data[6] = firstOffset;
        data[7] = lastOffset;
    }
}
