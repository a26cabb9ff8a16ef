/*
 * Pads a wrapped cell iterator out to a larger grid. Positions inside the inner iterator's rows
 * and columns report its cells, and positions outside them report a blank. The wrapper tracks its
 * own current row and column, and it also holds the inner iterator's next pending cell in
 * innerRow, innerColumn and innerHasNext. onInnerCell says which of the two is being reported.
 * seekCell and moveNext keep this state in step, so currentValue reads the inner iterator only
 * while onInnerCell is set.
 */
package com.belvovio.editor.internal.shapes;

// Walks a rowCount x columnCount area, returning the inner iterator's cells where it has them and blanks elsewhere
class CellRangeIterator4 extends AbstractCellIterator2 {
	public CellRangeIterator4(CellIterator inner, int width, int insideBorders) {
		super(inner, width, insideBorders);
	}

	@Override
	public CellIterator copy() {
		CellIterator copy = this.inner.copy();
		return copy == null ? null : new CellRangeIterator4(copy, this.rowCount, this.columnCount);
	}

	@Override
	public CellIterator copyRestricted(Area2 area) {
		return new CellRangeIterator4(this.inner.copyRestricted(area), this.rowCount, this.columnCount);
	}

	@Override
	public boolean seekCell(int row, int column) {
		// Always returns true, because any position in the outer grid is valid even where the
		// inner iterator has nothing. A seek past the inner columns fetches the start of the next
		// inner row ahead of time, so moveNext can switch back to inner cells when it reaches that
		// row.
		if (row >= this.innerRowCount) {
			this.onInnerCell = false;
			this.currentRow = row;
			this.currentColumn = column;
			this.innerHasNext = false;
		} else if (column >= this.innerColumnCount) {
			this.onInnerCell = false;
			this.currentRow = row;
			this.currentColumn = column;
			int nextRow = row + 1;
			if (nextRow < this.innerRowCount) {
				if (this.inner.seekCell(nextRow, 0)) {
					this.innerHasNext = true;
					this.innerRow = this.inner.getRow();
					this.innerColumn = this.inner.getCol();
				} else {
					this.innerHasNext = false;
				}
			} else {
				this.innerHasNext = false;
			}
		} else if (this.inner.seekCell(row, column)) {
			this.innerHasNext = true;
			this.innerRow = this.inner.getRow();
			this.innerColumn = this.inner.getCol();
			if (this.innerRow == row) {
				this.currentRow = this.innerRow;
				this.currentColumn = this.innerColumn;
				this.onInnerCell = true;
			} else {
				// The inner iterator moved on to a later row, so the requested row has no more
				// inner cells and the position jumps to the first padding column. For example,
				// with 2 inner columns, seekCell(1, 0) lands on (1, 2).
				this.currentRow = row;
				this.currentColumn = this.innerColumnCount;
				this.onInnerCell = false;
			}
		} else {
			this.innerHasNext = false;
			this.onInnerCell = false;
			this.currentRow = row;
			this.currentColumn = this.innerColumnCount;
		}

		return true;
	}

	@Override
	public boolean moveNext() {
		// Inner cells follow the inner iterator's own columns, so columns it skips inside the
		// inner area are not visited. Once its row ends, the walk resumes at the first padding
		// column.
		if (this.onInnerCell) {
			if (this.inner.moveNext()) {
				this.innerRow = this.inner.getRow();
				this.innerColumn = this.inner.getCol();
				if (this.innerRow == this.currentRow) {
					this.currentColumn = this.inner.getCol();
				} else {
					this.onInnerCell = false;
					this.currentColumn = this.innerColumnCount;
				}
			} else {
				this.innerHasNext = false;
				this.onInnerCell = false;
				this.currentColumn = this.innerColumnCount;
			}
		} else {
			// Blank cells advance one column at a time. With 4 outer and 2 inner columns, a row
			// reports its inner cells, then columns 2 and 3, and column 4 wraps to the next row.
			++this.currentColumn;
			if (this.currentColumn >= this.columnCount) {
				++this.currentRow;
				if (this.currentRow >= this.rowCount) {
					return false;
				}

				if (this.innerHasNext && this.currentRow == this.innerRow) {
					this.currentColumn = this.innerColumn;
					this.onInnerCell = true;
				} else {
					this.currentColumn = this.innerColumnCount;
				}
			}
		}

		return true;
	}

	@Override
	public CellValue currentValue() {
		return this.onInnerCell ? this.inner.currentValue() : ErrorValue.BLANK;
	}

	@Override
	public CellValue getFirstCell() {
		return this.inner.getFirstCell();
	}

	@Override
	public CellValue getLastCell() {
		return this.inner.getLastCell();
	}

	@Override
	public boolean hasMore() {
		return this.inner.hasMore();
	}

	@Override
	public int getStartRow() {
		return 0;
	}

	@Override
	public int getEndRow() {
		return this.rowCount - 1;
	}

	@Override
	public int getStartColumn() {
		int col = this.inner.getStartColumn();
		// A negative inner start column means the inner iterator has no cells, so the range starts
		// at the padding area.
		return col < 0 ? this.innerColumnCount : col;
	}

	@Override
	public int getEndColumn() {
		return this.columnCount - 1;
	}

	@Override
	public int getMinColumnIndex() {
		int col = this.inner.getMinColumnIndex();
		return col < 0 ? this.innerColumnCount : col;
	}

	@Override
	public int getLastIndex() {
		// Flat row-major index of the last outer cell; for example, 5 rows by 4 columns gives 19.
		return this.rowCount * this.columnCount - 1;
	}
}
