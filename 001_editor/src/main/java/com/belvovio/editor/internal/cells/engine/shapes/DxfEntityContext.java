package com.belvovio.editor.internal.cells.engine.shapes;

/**
 * Presents the wrapped range as only the rows listed in indices, so row r here is wrapped row
 * indices[r] and columns pass through unchanged. Without sparse the indices are taken as
 * ascending, which lets one failed seek end the whole search; with sparse they are checked in any
 * order. indices must hold at least one entry, since several paths read indices[0].
 */
class DxfEntityContext extends ForwardingRange {

	private final int[] indices;
	private final boolean sparse;
	/**
	 * Position in indices, not a wrapped row; -1 before the first move and after reset.
	 */
	private int row = -1;
	// The last row and column of the wrapped range that a seek may still reach.
	private int index;
	private int boundColumn;
	/**
	 * Once set, the four bounds below are final and the getters stop recomputing them; markEmpty
	 * sets it too.
	 */
	private boolean isEnd = false;
	/**
	 * lastRow at -1 with isEnd unset means checkStart has not yet looked at the wrapped range.
	 */
	private int firstRow, firstColumn, lastRow = -1, lastColumn;

	/**
	 * When the wrapped range knows its extent, the seek limit starts at its last cell and the
	 * context is marked empty if no index can fall inside it; otherwise the limit is the last cell
	 * of the whole range.
	 */
	DxfEntityContext(CellIterator context, int[] indices, boolean sparse) {
		super(context);
		this.indices = indices;
		this.sparse = sparse;
		if (context.checkStart()) {
			this.index = context.getLastRow();
			this.boundColumn = context.getLastColumn();
			if (this.index < 0) {
				// The worksheet is empty.
				markEmpty();
			}
			else if (this.sparse) {
				boolean empty = false;
				int first = context.getFirstRow();
				// The other indices are checked only when the first one lies outside the wrapped
				// rows; any one inside keeps the context open.
				int id = this.indices[0];
				if (id < first || id > this.index) {
					empty = true;
					for (int i = 1; i < this.indices.length; ++i) {
						id = this.indices[i];
						if (id >= first && id <= this.index) {
							empty = false;
							break;
						}
					}
				}
				if (empty) {
					markEmpty();
				}
			}
			else if (this.indices[0] > this.index ||
				this.indices[this.indices.length - 1] < this.wrapped.getFirstRow()) {
				// With ascending indices, every index lies past the last wrapped row or before the
				// first one.
				markEmpty();
			}
		}
		else {
			this.index = context.getRowCount() - 1;
			this.boundColumn = context.getColumnCount() - 1;
		}
	}

	/**
	 * Shares the indices array with other. Bounds carry over only when final; otherwise lastRow
	 * stays -1 so they are worked out again for the new range. The seek limit carries over
	 * unchanged.
	 */
	private DxfEntityContext(DxfEntityContext other, CellIterator context) {
		super(context);
		this.indices = other.indices;
		this.sparse = other.sparse;
		if (other.isEnd) {
			this.isEnd = true;
			this.firstRow = other.firstRow;
			this.lastRow = other.lastRow;
			this.firstColumn = other.firstColumn;
			this.lastColumn = other.lastColumn;
		}
		this.index = other.index;
		this.boundColumn = other.boundColumn;
	}

	@Override protected CellIterator wrap(CellIterator range) {
		return new DxfEntityContext(this, range);
	}

	@Override public int getRow() {
		return this.row;
	}

	@Override public int getIndex() {
		// Flat position from this context's row and the wrapped column: row 2, column 3 with 5
		// columns gives 13.
		return this.row * this.wrapped.getColumnCount() + this.wrapped.getColumn();
	}

	@Override public int getRowCount() {
		// Counts indices, not wrapped rows.
		return this.indices.length;
	}

	@Override public int getCellCount() {
		return this.indices.length * this.wrapped.getColumnCount();
	}

	@Override public boolean isSingleCell() {
		return this.indices.length == 1 && this.wrapped.isSingleColumn();
	}

	@Override public boolean isSingleIndex() {
		return this.indices.length == 1;
	}

	@Override public CellValue getCell(int row, int column) {
		return this.wrapped.getCell(this.indices[row], column);
	}

	@Override public void reset() {
		this.row = -1;
	}

	/**
	 * row is a position in indices. If the target row has no cell at or after column, later
	 * indices are tried with the same column. A failed wrapped seek narrows the seek limit: at
	 * column 0 to the end of the previous wrapped row, at any other column to column - 1 on the
	 * same row. Wrapped row 0 failing at column 0 leaves nothing at all.
	 */
	@Override public boolean seek(int row, int column) {
		// Positions past the last row holding cells cannot succeed.
		if (this.isEnd && row > this.lastRow) {
			return false;
		}
		int wrappedRow = this.indices[row];
		if (this.sparse) { // Sparse ranges need more effort to accelerate the search.
			int next = -1;
			if (wrappedRow < this.index || wrappedRow == this.index && column <= this.boundColumn) {
				if (this.wrapped.seek(wrappedRow, column)) {
					next = this.wrapped.getRow();
					if (next == wrappedRow) {
						this.row = row; // The seek was successful, make a new current row.
						return true;
					}
				}
				else if (column == 0) { // Seek has failed for the first column.
					this.index = wrappedRow - 1;
					if (wrappedRow == 0) {
						// No more cells to iterate.
						markEmpty();
						return false;
					}
					this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
						this.wrapped.getColumnCount() - 1;
				}
				else { // Seek has reached the end on this row.
					this.index = wrappedRow;
					// Nothing exists at or after this column on this row, so column - 1 becomes
					// the last reachable cell.
					this.boundColumn = column - 1;
				}
			}
			// Check the rest rows.
			this.row = row + 1; // A new position while iterating.
			if (this.row == this.indices.length) {
				// No more indices to iterate.
				return false;
			}
			int prev = wrappedRow;
			while (this.row < this.indices.length) {
				wrappedRow = this.indices[this.row];
				// The last seek may already stand on a later index's row, which counts as found
				// without another seek.
				if (next == wrappedRow) {
					return true; // The row was found.
				}
				// A row lying between prev and the row the last seek landed on (next) was passed
				// with no cells and is skipped; rows below prev may still hold cells and are
				// sought again. Example: a seek from row 3 landed on row 7, so index 5 is skipped
				// while 9 and 1 are sought. next starts at -1, so every in-bounds row is sought
				// until a seek lands.
				if ((wrappedRow < this.index || wrappedRow == this.index && column <= this.boundColumn) &&
					(next <= wrappedRow || wrappedRow < prev)) {
					// The row is in bounds and no previous seek has passed it.
					if (this.wrapped.seek(wrappedRow, column)) {
						next = this.wrapped.getRow();
						if (next == wrappedRow) {
							return true; // The row was found.
						}
						prev = wrappedRow;
					}
					else if (column == 0) { // Seek has failed for the first column.
						this.index = wrappedRow - 1;
						if (wrappedRow == 0) {
							// No more cells to iterate.
							markEmpty();
							return false;
						}
						this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
							this.wrapped.getColumnCount() - 1;
					}
					else { // Seek has reached the end on this row.
						this.index = wrappedRow;
						this.boundColumn = column - 1;
					}
				}
				++this.row;
			}
			// No more indices to iterate.
			return false;
		}
		if (wrappedRow > this.index || wrappedRow == this.index && column > this.boundColumn) {
			// Cannot move forward, the cell is out of bounds.
			return false;
		}
		if (this.wrapped.seek(wrappedRow, column)) {
			int next = this.wrapped.getRow();
			if (next == wrappedRow) {
				this.row = row; // The seek was successful, make a new current row.
				return true;
			}
			// Check the rest rows too.
			this.row = row + 1; // A new position while iterating.
			if (this.row == this.indices.length) {
				// No more indices to iterate.
				return false;
			}
			while (this.row < this.indices.length) {
				wrappedRow = this.indices[this.row];
				if (next == wrappedRow) {
					return true; // The row was found.
				}
				// Indices below next lie in rows the seek passed without cells.
				if (next <= wrappedRow) { // The index is yet ahead of the current seek.
					if (wrappedRow > this.index || wrappedRow == this.index && column > this.boundColumn) {
						// There is nothing more for us on the range.
						return false;
					}
					if (this.wrapped.seek(wrappedRow, column)) {
						next = this.wrapped.getRow();
						if (next == wrappedRow) {
							return true; // The row was found.
						}
					}
					else { // The row is not on the range at all, up to the last cell.
						// wrappedRow is at least 1 here, being no smaller than a row an earlier
						// seek landed on, so the row-0 case cannot arise. Indices are ascending,
						// so every later one is past the last cell too.
						if (column == 0) { // Seek has failed for the first column.
							this.index = wrappedRow - 1;
							this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
								this.wrapped.getColumnCount() - 1;
						}
						else { // Seek has reached the end on this row.
							this.index = wrappedRow;
							this.boundColumn = column - 1;
						}
						// Seek has failed, no more indices can be successful.
						return false;
					}
				}
				++this.row;
			}
			// No more indices to iterate.
			return false;
		}
		if (column == 0) { // Seek has failed for the first column.
			this.index = wrappedRow - 1;
			if (wrappedRow == 0) {
				// No more cells to iterate.
				markEmpty();
			}
			else {
				this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
					this.wrapped.getColumnCount() - 1;
			}
		}
		else { // Seek has reached the end on this row.
			this.index = wrappedRow;
			this.boundColumn = column - 1;
		}
		// No more for us on the range.
		return false;
	}

	@Override public boolean seekIndex(int index) {
		int columnCount = this.wrapped.getColumnCount();
		// Splits a flat position using the wrapped column count: 13 with 5 columns seeks row 2,
		// column 3. A range with no columns makes the division throw ArithmeticException.
		return seek(index / columnCount, index % columnCount);
	}

	/**
	 * The first move lands on the first cell of indices[0]; later moves advance the wrapped
	 * iterator and, once it leaves the current row, look for the next index whose row it reached
	 * or that still holds cells.
	 */
	@Override public boolean moveNext() {
		int wrappedRow;
		boolean found;
		if (this.row < 0) {
			// markEmpty leaves firstRow at -1, so this is an empty context; final bounds with
			// cells fall through.
			if (this.isEnd && this.firstRow < 0) {
				// No more cells to iterate.
				return false;
			}
			// It is a first move.
			this.row = 0;
			wrappedRow = this.indices[this.row];
			if (wrappedRow == 0) {
				this.wrapped.reset();
				found = this.wrapped.moveNext();
			}
			else {
				found = this.wrapped.seek(wrappedRow, 0);
			}
		}
		else {
			wrappedRow = this.indices[this.row];
			// Continues from the wrapped position, which may leave the row of indices[row]; the
			// checks below find where it landed.
			found = this.wrapped.moveNext();
		}
		if (this.sparse) {
			// Sparse ranges need more effort to accelerate the search.
			int next = -1;
			if (found) {
				next = this.wrapped.getRow();
				if (next == wrappedRow) {
					return true; // The move was successful.
				}
			}
			else {
				// No cell follows, so the limit drops to the end of the previous wrapped row.
				this.index = wrappedRow - 1;
				if (wrappedRow == 0) {
					// No more cells to iterate.
					markEmpty();
					return false;
				}
				this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
					this.wrapped.getColumnCount() - 1;
			}
			// Check the rest rows.
			++this.row; // A new position while iterating.
			if (this.row == this.indices.length) {
				// No more indices to iterate.
				return false;
			}
			int prev = wrappedRow;
			while (this.row < this.indices.length) {
				wrappedRow = this.indices[this.row];
				if (next == wrappedRow) {
					return true; // The row was found.
				}
				// Rows past the seek limit are never sought, but the scan goes on since sparse
				// indices can drop back below it.
				if (wrappedRow <= this.index) {
					// We can use this index for extra testing.
					if (next > wrappedRow && wrappedRow >= prev) {
						// Skip the row, a previous seek has already passed it.
						++this.row;
						continue;
					}
					if (this.wrapped.seek(wrappedRow, 0)) {
						next = this.wrapped.getRow();
						if (next == wrappedRow) {
							return true; // The row was found.
						}
						prev = wrappedRow;
					}
					else {
						this.index = wrappedRow - 1;
						if (wrappedRow == 0) {
							// No more cells to iterate.
							markEmpty();
							return false;
						}
						this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
							this.wrapped.getColumnCount() - 1;
					}
				}
				++this.row;
			}
			// No more indices to iterate.
			return false;
		}
		if (found) {
			int next = this.wrapped.getRow();
			if (next == wrappedRow) {
				return true; // The row was found.
			}
			// Check the rest rows too.
			while (this.row < this.indices.length) {
				wrappedRow = this.indices[this.row];
				if (next == wrappedRow) {
					return true; // The row was found.
				}
				if (next <= wrappedRow) { // The index is yet ahead of the current seek.
					// With ascending indices this and every later index lies past the seek limit.
					if (wrappedRow > this.index) {
						return false; // There is nothing more for us on the range.
					}
					if (this.wrapped.seek(wrappedRow, 0)) {
						next = this.wrapped.getRow();
						if (next == wrappedRow) {
							return true; // This index was successful.
						}
					}
					else { // The row is not on the range at all, up to the last cell.
						this.index = wrappedRow - 1;
						if (wrappedRow == 0) {
							// No more cells to iterate.
							markEmpty();
						}
						else {
							this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
								this.wrapped.getColumnCount() - 1;
						}
						return false; // Seek has failed, no more indices can be successful.
					}
				}
				++this.row;
			}
			// No more indices to iterate.
			return false;
		}
		// The limit is lowered only when it does not already end before this row.
		if (wrappedRow <= this.index) {
			this.index = wrappedRow - 1;
			if (wrappedRow == 0) {
				// No more cells to iterate.
				markEmpty();
			}
			else {
				this.boundColumn = this.wrapped.checkStart() ? this.wrapped.getLastColumn() :
					this.wrapped.getColumnCount() - 1;
			}
		}
		// No more cells to iterate.
		return false;
	}

	@Override public CellValue getValue() {
		return this.wrapped.getValue();
	}

	@Override public CellIterator forRow(int row) {
		return this.wrapped.forRow(this.indices[row]);
	}

	@Override public CellIterator subRange(int startRow, int startColumn, int endRow, int endColumn) {
		return this.wrapped.subRange(this.indices[startRow], startColumn, endRow, endColumn);
	}

	@Override public CellIterator forColumn(int index) {
		// A single-column wrapped range already is its own column. A new context rather than a
		// copy, so bounds and seek limit are recomputed for that column.
		return this.wrapped.isSingleColumn() ? this :
			new DxfEntityContext(this.wrapped.forColumn(index), this.indices, this.sparse);
	}

	/**
	 * Returns true when the bounds are final, empty or not; false means the caller has to iterate.
	 * Until then lastRow and firstRow hold wrapped row numbers, and lastRow at 0 or more keeps
	 * this check from running again.
	 */
	@Override public boolean checkStart() {
		if (this.isEnd) {
			return true;
		}
		if (this.lastRow < 0 && this.wrapped.checkStart()) {
			// Check if the wrapped range ends before the first index.
			this.lastRow = this.wrapped.getLastRow();
			if (this.lastRow < 0) {
				// The worksheet is empty.
				markEmpty();
				return true;
			}
			// The first index is the last wrapped row, so at least that row can hold cells.
			if (this.lastRow == this.indices[0]) {
				return false;
			}
			if (this.lastRow < this.indices[0]) {
				// Sparse indices may be in any order, so any other index at or before the last
				// wrapped row keeps the context open.
				if (this.sparse) {
					// Check if another index lays within the bounds.
					for (int i = 1; i < this.indices.length; ++i) {
						if (this.indices[i] <= this.lastRow) {
							return false;
						}
					}
				}
				markEmpty();
				return true;
			}
			// Check if the wrapped range starts after the last index.
			this.firstRow = this.wrapped.getFirstRow();
			if (this.firstRow > this.indices[this.indices.length - 1]) {
				if (this.sparse) {
					// Scans backward from the next-to-last; the last index was already compared.
					for (int i = this.indices.length - 2; i > -1; --i) {
						if (this.indices[i] >= this.firstRow) {
							return false;
						}
					}
				}
				markEmpty();
				return true;
			}
		}
		return false;
	}

	@Override public int getLastRow() {
		if (!this.isEnd) {
			refreshBounds();
		}
		return this.lastRow;
	}

	@Override public int getLastColumn() {
		if (!this.isEnd) {
			refreshBounds();
		}
		return this.lastColumn;
	}

	@Override public int getFirstRow() {
		if (!this.isEnd) {
			refreshBounds();
		}
		return this.firstRow;
	}

	@Override public int getFirstColumn() {
		if (!this.isEnd) {
			refreshBounds();
		}
		return this.firstColumn;
	}

	@Override public int getFirstIndex() {
		if (!this.isEnd) {
			refreshBounds();
		}
		// An empty context gives -1 * columnCount - 1, e.g. -6 with 5 columns.
		return this.firstRow * this.wrapped.getColumnCount() + this.firstColumn;
	}

	@Override public int getLastIndex() {
		if (!this.isEnd) {
			refreshBounds();
		}
		return this.lastRow * this.wrapped.getColumnCount() + this.lastColumn;
	}

	private void markEmpty() {
		// The context is past the last point. We mark first and last points as invalid.
		this.isEnd = true;
		this.firstRow = this.lastRow = this.firstColumn = this.lastColumn = -1;
	}

	/**
	 * Scans the listed rows for the first and last positions holding cells and the leftmost and
	 * rightmost columns used across them, tightening the seek limit on the way. Once the wrapped
	 * iterator has moved, a child from getDelegate does the scan so its position is untouched;
	 * with no child, the wrapped iterator is scanned and its position restored afterwards.
	 */
	private void refreshBounds() {
		CellIterator rangeIterator;
		int row, column;
		if (this.row >= 0 && !this.wrapped.isDetached()) {
			rangeIterator = this.wrapped.getDelegate();
			if (rangeIterator == null) {
				// The wrapped iterator does not have children, preserve its current point.
				rangeIterator = this.wrapped;
				row = rangeIterator.getRow();
				column = rangeIterator.getColumn();
				if (row < 0 || column < 0 || row >= rangeIterator.getRowCount() ||
					column >= rangeIterator.getColumnCount()) {
					// The wrapped iterator is past the last point.
					row = column = -1; // We don't have any point to preserve.
				}
			}
			else {
				// Use the child iterator, there is no point to preserve.
				row = column = -1;
			}
		}
		else {
			// Either this wrapper is detached or we have not yet scrolled it.
			row = column = -1; // We don't have any point to preserve.
			rangeIterator = this.wrapped;
		}
		int last = rangeIterator.checkStart() ? rangeIterator.getLastColumn() : rangeIterator.getColumnCount() - 1;
		int first = -1; // The first cell position.
		int current = -1; // The last cell position.
		for (int i = 0; i < this.indices.length; ++i) {
			int wrappedRow = this.indices[i];
			// Check if the index is in bounds of the range.
			if (wrappedRow > this.index) {
				if (!this.sparse) {
					// There is no more rows on the range.
					break;
				}
			}
			else {
				if (!rangeIterator.seek(wrappedRow, 0)) {
					// The row is not on the range at all.
					if (wrappedRow == 0) {
						// The worksheet is empty.
						markEmpty(); // Invalidate bounds.
						return; // No more cells to iterate.
					}
					this.index = wrappedRow - 1; // Update the seek boundary.
					this.boundColumn = rangeIterator.checkStart() ? rangeIterator.getLastColumn() :
						rangeIterator.getColumnCount() - 1;
					// Sparse indices go on, since a later one may be a smaller row.
					if (!this.sparse) {
						// There is no more rows on the range.
						break;
					}
				}
				if (rangeIterator.getRow() == wrappedRow) {
					// lastRow and firstRow are positions in indices, not wrapped rows; positions
					// are visited in order, so the last hit wins.
					this.lastRow = i; // The last row of visible rows.
					int currentColumn = rangeIterator.getColumn(); // The last column of the row.
					if (first < 0) {
						this.firstRow = i; // The first row of visible rows.
						first = current = currentColumn; // The first cell position.
					}
					else if (currentColumn < first) {
						first = currentColumn; // The first cell position.
					}
					// This row already reaches the last column, so it cannot widen current.
					if (current == last) {
						continue; // The row is already preprocessed.
					}
					// A row whose first cell is at or just before current is walked cell by cell;
					// otherwise a seek jumps to current + 1, since only cells beyond current can
					// widen it. Example: with current 4, a row starting at column 3 is walked,
					// while one starting at column 1 seeks column 5 directly.
					if (currentColumn >= current - 1) {
						// In case the last known cell of the row is adjacent to the bounds of the range, 
						// check if there are empty cells in the rest of the row following the last cell. 
						while (true) { // Iterate through the rest of the row.
							if (!rangeIterator.moveNext()) {
								// The row ends the wrapped range, adjust the seek bounds.
								if (this.index >= wrappedRow) {
									this.index = wrappedRow;
									this.boundColumn = currentColumn;
								}
								break;
							}
							if (rangeIterator.getRow() != wrappedRow) {
								// The current iterator has exceeded the current row.
								break;
							}
							currentColumn = rangeIterator.getColumn();
						}
						// The last cell of the row.
						if (currentColumn > current) {
							current = currentColumn;
						}
					}
					else if (current < last &&
						(this.index > wrappedRow || this.index == wrappedRow && this.boundColumn > current)) {
						// In case the row current cell is not at the bounds, 
						// check if the wrapped iterator has some cell following. 
						if (rangeIterator.seek(wrappedRow, current + 1)) {
							if (rangeIterator.getRow() == wrappedRow) {
								currentColumn = rangeIterator.getColumn();
								while (true) {
									if (!rangeIterator.moveNext()) {
										// The row ends the wrapped range, adjust the seek bounds.
										if (this.index >= wrappedRow) {
											this.index = wrappedRow;
											this.boundColumn = currentColumn;
										}
										break;
									}
									if (rangeIterator.getRow() != wrappedRow) {
										break;
									}
									currentColumn = rangeIterator.getColumn();
								}
								current = currentColumn;
							}
						}
						else if (this.index >= wrappedRow) {
							// The last known cell of the row touches the bounds of this wrapper, 
							// adjust the current seek bounds.
							this.index = wrappedRow;
							this.boundColumn = current;
						}
					}
				}
			}
		}
		if (first < 0) {
			// No cells found on the range.
			markEmpty(); // Invalidate bounds.
		}
		else {
			// The visible cell range bounds shall have been found.
			this.isEnd = true;
			this.firstColumn = first;
			this.lastColumn = current;
		}
		// row and column are the wrapped iterator's own coordinates saved above.
		if (row > -1) {
			// Restore the original scrolling of the wrapped iterator.
			rangeIterator.seek(row, column);
		}
		else if (rangeIterator != this.wrapped) {
			// Release the child iterator.
			rangeIterator.release(true);
		}
	}
}
