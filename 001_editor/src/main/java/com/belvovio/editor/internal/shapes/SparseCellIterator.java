/*
 * Reads a rectangular window of a larger grid whose present cells are listed in an ascending int
 * array of encoded positions, row * stride + column. The array must be sorted because every lookup
 * binary-searches it. A cell is _presentValue when its encoded position is in the array and
 * _absentValue otherwise. The constructor computes bounds once through fillBounds: the slice
 * [_start, _end) of the array that can hold window cells, the bounding box of present cells, and
 * the first and last window-relative indices. Lookups and seeks test these bounds before searching
 * the slice. Slices and anchor moves reuse the same array and only change offsets, sizes and
 * recomputed bounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;
import java.util.Arrays;

class SparseCellIterator extends AbstractSparseIterator {
    protected final int _baseWidth;
    protected final int _colCount;
    /**
     * The column offset and _rowOffset place the window's top-left cell in the encoding grid.
     * Neither is final, because moveAnchor shifts them.
     */
    protected int _colOffset;
    protected final int _rowCount;
    protected int _rowOffset;
    /**
     * Row width of the encoding grid: a position p lies at row p / _stride and column p % _stride.
     */
    protected final int _stride;
    /**
     * -1 means no anchor on that axis. Otherwise it holds the first row (or column) the window was
     * last aligned to, by the constructor or moveAnchor.
     */
    protected int _anchorRow;
    protected int _anchorCol;
    /**
     * Window-relative row-major indices (row * _colCount + column) of the first and last present
     * cells, followed by the bounding box of present cells. All are -1 when the window holds none.
     */
    protected int _firstIndex = -1;
    protected int _lastIndex = -1;
    protected int _minRow = -1;
    protected int _maxRow = -1;
    protected int _minCol = -1;
    protected int _maxCol = -1;
    /**
     * Holds rowOffset * stride when the window is exactly as wide as the stride, else -1. When
     * set, advance and the seeks skip the column-window check, and getCurrentOffset subtracts it
     * from the raw position.
     */
    protected int _uniformSpan;

    SparseCellIterator(CellValue absentValue, CellValue presentValue, int level, int[] indices, int baseWidth, int stride, int rowOffset, int colOffset, int rowCount, int colCount, int anchorRow, int anchorCol, boolean reversed) {
        // Bounds are computed before delegating, because the protected constructor expects them
        // ready.
        this(absentValue, presentValue, level, indices, baseWidth, stride, rowOffset, colOffset, rowCount, colCount, anchorRow, anchorCol, reversed, computeBounds(indices, stride, rowOffset, colOffset, rowCount, colCount));
    }

    protected SparseCellIterator(CellValue absentValue, CellValue presentValue, int level, int[] indices, int baseWidth, int stride, int rowOffset, int colOffset, int rowCount, int colCount, int anchorRow, int anchorCol, boolean reversed, int[] bounds) {
        super(absentValue, presentValue, level, indices, reversed);
        this._baseWidth = baseWidth;
        this._stride = stride;
        this._rowOffset = rowOffset;
        this._colOffset = colOffset;
        this._rowCount = rowCount;
        this._colCount = colCount;
        this._anchorRow = anchorRow;
        this._anchorCol = anchorCol;
        applyBounds(bounds);
    }

    protected void recalculateBounds() {
        applyBounds(computeBounds(this._indices, this._stride, this._rowOffset, this._colOffset, this._rowCount, this._colCount));
    }

    protected void applyBounds(int[] bounds) {
        this._uniformSpan = this._colCount == this._stride ? this._rowOffset * this._stride : -1;
        this._start = bounds[0];
        this._end = bounds[1];
        this._minRow = bounds[2];
        this._minCol = bounds[3];
        this._maxRow = bounds[4];
        this._maxCol = bounds[5];
        this._firstIndex = bounds[6];
        this._lastIndex = bounds[7];
    }

    protected SparseCellIterator subRange(int rowShift, int columnShift, int rows, int columns) {
        // Shifts are relative to the current window. The new iterator shares _indices and computes
        // its own bounds from the shifted offsets.
        return new SparseCellIterator(this._absentValue, this._presentValue, this._level, this._indices, this._baseWidth, this._stride, this._rowOffset + rowShift, this._colOffset + columnShift, rows, columns, this._anchorRow, this._anchorCol, this._reversed);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator duplicate() {
        // The copy recomputes bounds from the current offsets, so it reflects any earlier
        // moveAnchor.
        return new SparseCellIterator(this._absentValue, this._presentValue, this._level, this._indices, this._baseWidth, this._stride, this._rowOffset, this._colOffset, this._rowCount, this._colCount, this._anchorRow, this._anchorCol, this._reversed);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator copyAt(Area2 area2) {
        return new SparseCellIterator(this._absentValue, this._presentValue, this._level, this._indices, this._baseWidth, this._stride, this._rowOffset, this._colOffset, this._rowCount, this._colCount, this._anchorRow, this._anchorCol, this._reversed);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getRowCount() {
        return this._rowCount;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getColumnCount() {
        return this._colCount;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellValue cellAt(int row, int column) {
        // Outside the bounding box of present cells, no cell can be present.
        if (row > this._maxRow || row < this._minRow || column > this._maxCol || column < this._minCol) {
            return this._absentValue;
        }
        // A one-cell bounding box comes from a single present entry, so any cell that passed the
        // box test is that entry.
        if (this._minRow == this._maxRow && this._minCol == this._maxCol) {
            return this._presentValue;
        }
        int cellIndex = (row * this._colCount) + column;
        // This linear check catches cells inside the box that come before the first or after the
        // last present cell in row-major order.
        if (cellIndex > this._lastIndex || cellIndex < this._firstIndex) {
            return this._absentValue;
        }
        // Binary search over [_start, _end) with the cell re-encoded in grid terms. For example,
        // stride 10, offsets (2, 3) and cell (1, 4) search for 3 * 10 + 7 = 37.
        return Arrays.binarySearch(this._indices, this._start, this._start + (this._end - this._start), ((this._rowOffset + row) * this._stride) + this._colOffset + column) > -1 ? this._presentValue : this._absentValue;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellValue cellAtIndex(int index) {
        if (index > this._lastIndex || index < this._firstIndex) {
            return this._absentValue;
        }
        // When first and last are equal there is only one present cell, and the range check above
        // has already matched it.
        if (this._firstIndex == this._lastIndex) {
            return this._presentValue;
        }
        // The linear index is split into row and column with _colCount before being re-encoded for
        // the search.
        return Arrays.binarySearch(this._indices, this._start, this._start + (this._end - this._start), ((this._rowOffset + (index / this._colCount)) * this._stride) + this._colOffset + (index % this._colCount)) > -1 ? this._presentValue : this._absentValue;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean seekTo(int row, int column) {
        // Past the last present row there is nothing left to reach, so the seek fails.
        if (row > this._maxRow) {
            return false;
        }
        // Before the first present row, the first candidate entry is the next cell to visit.
        if (row < this._minRow) {
            this._position = this._start;
            return true;
        }
        int cellIndex = (row * this._colCount) + column;
        if (cellIndex > this._lastIndex) {
            return false;
        }
        if (cellIndex <= this._firstIndex) {
            this._position = this._start;
            return true;
        }
        // An exact hit leaves _position on that entry.
        this._position = Arrays.binarySearch(this._indices, this._start, this._start + (this._end - this._start), ((this._rowOffset + row) * this._stride) + this._colOffset + column);
        if (this._position > -1) {
            return true;
        }
        // Otherwise this takes the insertion point, the first entry after the target. That entry
        // may fall outside the column window, so unless the window spans the full stride, the code
        // skips ahead to one inside it.
        this._position = -this._position - 1;
        if (this._position >= this._end) {
            return false;
        }
        if (this._uniformSpan > -1) {
            return true;
        }
        return advanceToValidColumn();
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean seekIndex(int index) {
        if (index > this._lastIndex) {
            return false;
        }
        if (index <= this._firstIndex) {
            this._position = this._start;
            return true;
        }
        // Same search as seekTo, with the linear index split into row and column by _colCount.
        this._position = Arrays.binarySearch(this._indices, this._start, this._start + (this._end - this._start), ((this._rowOffset + (index / this._colCount)) * this._stride) + this._colOffset + (index % this._colCount));
        if (this._position > -1) {
            return true;
        }
        this._position = -this._position - 1;
        if (this._position >= this._end) {
            return false;
        }
        if (this._uniformSpan > -1) {
            return true;
        }
        return advanceToValidColumn();
    }

    // Moves forward until the current entry lies inside the column window.
    private boolean advanceToValidColumn() {
        // The column is taken modulo the stride and shifted by the window offset. A negative or
        // too-large result means the entry lies in a window row but outside its columns.
        int column = (this._indices[this._position] % this._stride) - this._colOffset;
        if (column > -1 && column < this._colCount) {
            return true;
        }
        this._position++;
        // Scanning stops at _end, which already excludes rows past the window, so only the column
        // needs testing.
        while (this._position < this._end) {
            int nextColumn = (this._indices[this._position] % this._stride) - this._colOffset;
            if (nextColumn > -1 && nextColumn < this._colCount) {
                return true;
            }
            this._position++;
        }
        return false;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public void reset() {
        // One before _start, so that the first advance lands on the first candidate entry.
        this._position = this._start - 1;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean advance() {
        this._position++;
        if (this._position >= this._end) {
            return false;
        }
        if (this._uniformSpan > -1) {
            return true;
        }
        return advanceToValidColumn();
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getCurrentOffset() {
        if (this._uniformSpan > -1) {
            return this._indices[this._position] - this._uniformSpan;
        }
        int index = this._indices[this._position];
        // Converts the raw position to a window-relative row-major offset. For example, stride 10,
        // offsets (2, 3) and 4 columns turn 35 into row 1, column 2, offset 6.
        return (((index / this._stride) - this._rowOffset) * this._colCount) + (index % this._stride) - this._colOffset;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getCurrentRow() {
        return (this._indices[this._position] / this._stride) - this._rowOffset;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getCurrentColumn() {
        return (this._indices[this._position] % this._stride) - this._colOffset;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator columnSlice(int index) {
        // A one-row window is already the requested row.
        if (this._rowCount == 1) {
            return this;
        }
        if (this._colCount == 1) {
            // A single-column window has one cell per row, found at linear index index. It is
            // wrapped as a standalone node at the same level.
            return new EmptyShapeNode(cellAtIndex(index), this._level);
        }
        // One full-width row, index rows below the window's top.
        return subRange(index, 0, 1, this._colCount);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator regionSlice(int row, int startColumn, int columnCount, int rowCount) {
        if (this._colCount == 1) {
            // With one column, a row's linear index is the row itself, so its only cell is
            // returned as a node.
            return new EmptyShapeNode(cellAtIndex(row), this._level);
        }
        // Asking for the whole of a one-row window returns this iterator.
        if (this._rowCount == 1 && startColumn == 0 && columnCount == this._colCount) {
            return this;
        }
        // Narrows to columnCount columns of the given row, starting at startColumn.
        return subRange(row, startColumn, 1, columnCount);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator rowSlice(int index) {
        if (this._colCount == 1) {
            return this;
        }
        if (this._rowCount == 1) {
            return new EmptyShapeNode(cellAtIndex(index), this._level);
        }
        // One column at index, covering all rows.
        return subRange(0, index, this._rowCount, 1);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator transposedSlice(int column, int startRow, int rowCount, int columnCount) {
        if (this._rowCount == 1) {
            // In a one-row window, the column number equals the linear index, so the single cell
            // is wrapped.
            return new EmptyShapeNode(cellAtIndex(column), this._level);
        }
        if (this._colCount == 1 && startRow == 0 && rowCount == this._rowCount) {
            return this;
        }
        // The given column, rowCount rows tall, starting at startRow.
        return subRange(startRow, column, rowCount, 1);
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean hasAnchorRow() {
        return this._anchorRow > -1;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean hasAnchorCol() {
        return this._anchorCol > -1;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public void moveAnchor(Area2 area2) {
        // Shifts the window by the distance the anchor moved; for example, anchor row 5 and area
        // first row 7 add 2 to _rowOffset. The column is adjusted in the same branch, so bounds
        // are recomputed only once.
        if (this._anchorRow > -1 && area2.firstRow != this._anchorRow) {
            this._rowOffset += area2.firstRow - this._anchorRow;
            this._anchorRow = area2.firstRow;
            if (this._anchorCol > -1 && area2.firstColumn != this._anchorCol) {
                this._colOffset += area2.firstColumn - this._anchorCol;
                this._anchorCol = area2.firstColumn;
            }
            recalculateBounds();
            return;
        }
        // Column-only move, reached when the row anchor is absent or unchanged.
        if (this._anchorCol > -1 && area2.firstColumn != this._anchorCol) {
            this._colOffset += area2.firstColumn - this._anchorCol;
            this._anchorCol = area2.firstColumn;
            recalculateBounds();
        }
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean isRectangular() {
        return true;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMinIndex() {
        return this._firstIndex;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMaxIndex() {
        return this._lastIndex;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getMinRow() {
        return this._minRow;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getMaxRow() {
        return this._maxRow;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getMinColumn() {
        return this._minCol;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractSparseIterator, com.belvovio.editor.internal.shapes.CellIterator
    public int getMaxColumn() {
        return this._maxCol;
    }

    static int[] computeBounds(int[] indices, int stride, int startRow, int startCol, int rowCount, int colCount) {
        int[] bounds = new int[8];
        fillBounds(indices, stride, startRow, startCol, rowCount, colCount, bounds);
        return bounds;
    }

    // Layout of bounds: start, end, minRow, minCol, maxRow, maxCol, firstIndex, lastIndex.
    static void fillBounds(int[] indices, int stride, int startRow, int startCol, int rowCount, int colCount, int[] bounds) {
        int start;
        int firstIndex;
        int lastIndex;
        int minRow;
        int maxRow;
        int maxCol;
        int minCol;
        int end;
        // The window's top-left cell in grid encoding. Entries before it cannot lie in the window,
        // so the scan starts at its search position.
        int offset = (startRow * stride) + startCol;
        int position = Arrays.binarySearch(indices, offset);
        if (position < 0) {
            // Not found, so the insertion point is the first entry past the top-left cell.
            position = -position - 1;
            start = position;
            firstIndex = -1;
            lastIndex = -1;
            minRow = -1;
            maxRow = -1;
            maxCol = -1;
            // No entries at or after the window: the slice is empty at the array's end and every
            // other bound is -1.
            if (position == indices.length) {
                bounds[0] = position;
                bounds[1] = position;
                ArrayFiller.fill(bounds, 2, 8, -1);
                return;
            }
            // minCol starts at colCount so that the first in-window column lowers it. end at -1
            // marks that nothing has matched yet.
            minCol = colCount;
            end = -1;
        } else {
            // An exact hit on the top-left cell is window cell (0, 0), so every bound starts at 0
            // and the scan continues after it.
            start = position;
            end = position;
            firstIndex = 0;
            lastIndex = 0;
            minRow = 0;
            minCol = 0;
            maxRow = 0;
            maxCol = 0;
            position++;
        }
        int lastCol = -1;
        while (position < indices.length) {
            int index = indices[position];
            int rowIndex = (index / stride) - startRow;
            // Entries are sorted, so once a row passes the window, no later entry can be inside
            // it.
            if (rowIndex >= rowCount) {
                break;
            }
            int colIndex = (index % stride) - startCol;
            // Entries in window rows but outside its columns are skipped without ending the scan.
            if (colIndex >= 0 && colIndex < colCount) {
                // The first in-window entry fixes start, minRow and firstIndex. Each later one
                // moves end, maxRow and lastCol.
                if (minRow < 0) {
                    minRow = rowIndex;
                    start = position;
                    firstIndex = (rowIndex * colCount) + colIndex;
                }
                maxRow = rowIndex;
                end = position;
                if (colIndex < minCol) {
                    minCol = colIndex;
                }
                if (colIndex > maxCol) {
                    maxCol = colIndex;
                }
                lastCol = colIndex;
            }
            position++;
        }
        // No in-window entry: the slice is empty at start, and minCol is reset to -1 to match the
        // other unset bounds.
        if (end < 0) {
            end = start;
            minCol = -1;
        } else {
            // end becomes exclusive, and lastIndex is the last match's row-major index. For
            // example, stride 10, a 2 × 3 window at (1, 2) and indices [5, 13, 14, 25, 31]: the
            // search for 12 inserts at 1; 13 and 14 match; 25 is column 3 and is skipped; 31 is
            // row 2 and stops the scan. The result is start 1, end 3, rows 0–0, columns 1–2,
            // indices 1–2.
            end++;
            lastIndex = (maxRow * colCount) + lastCol;
        }
        bounds[0] = start;
        bounds[1] = end;
        bounds[2] = minRow;
        bounds[3] = minCol;
        bounds[4] = maxRow;
        bounds[5] = maxCol;
        bounds[6] = firstIndex;
        bounds[7] = lastIndex;
    }
}
