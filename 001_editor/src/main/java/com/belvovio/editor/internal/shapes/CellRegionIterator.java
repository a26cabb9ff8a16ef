/*
 * Walks a rectangular cell range, possibly spread over several sheets, and hands out references to
 * its cells. The walk goes down each column, then across the columns, then on to the next sheet.
 * firstRow and lastRow hold the sheet range taken from the Ref3D, or -1 when there is none.
 * Positions are given as a column offset, which counts columns across sheets, plus a row within
 * the column. When several sheets are covered, startSpan is replaced with a one-sheet Ref3D that
 * reset and next rewrite in place.
 */
package com.belvovio.editor.internal.shapes;

class CellRegionIterator extends CellRegion {

	private final int columnCount, firstRow, lastRow, maxRow, maxColumn, minRow, minColumn;

	private boolean flagged = false;

	private int currentRow, currentColumn, currentRowInColumn;

	private Ref3D startSpan;

	public CellRegionIterator(FormulaPart2 part)
	{
		this.startSpan = part.getSheetRef();
		if (this.startSpan != null)
		{
			this.firstRow = (this.startSpan.firstSheet & 0xFFFF);
			this.lastRow = (this.startSpan.lastSheet & 0xFFFF);
			if (this.lastRow > this.firstRow)
			{
				// For several sheets, startSpan becomes a new Ref3D on the first sheet only.
				startSpan = new Ref3D(startSpan.sheetIndex & 0xFFFF, firstRow & 0xFFFF, firstRow & 0xFFFF);
			}
		}
		else
		{
			this.firstRow = this.lastRow = -1;
		}

		int f = part.getFirstColumn();
		int l = part.getLastColumn();
		// Reversed bounds are swapped, so columns 7 to 3 give minColumn 3, maxColumn 7 and
		// columnCount 5.
		if (f > l)
		{
			minColumn = l;
			maxColumn = f;
		}
		else
		{
			minColumn = f;
			maxColumn = l;
		}
		f = part.getFirstRow();
		l = part.getLastRow();
		if (f > l)
		{
			minRow = l;
			maxRow = f;
		}
		else
		{
			minRow = f;
			maxRow = l;
		}

		this.columnCount = maxColumn - minColumn + 1;
		this.reset();
	}

	/**
	 * The copy shares startSpan, so moving either iterator across sheets changes the sheet both
	 * refer to. flagged is not copied and starts false.
	 */
	CellRegionIterator(CellRegionIterator src)
	{
		maxRow = src.maxRow;
		maxColumn = src.maxColumn;
		minColumn = src.minColumn;
		minRow = src.minRow;
		lastRow = src.lastRow;
		firstRow = src.firstRow;
		columnCount = src.columnCount;
		startSpan = src.startSpan;
		currentRow = src.currentRow;
		currentColumn = src.currentColumn;
		currentRowInColumn = src.currentRowInColumn;
	}

	@Override
	public CellIterator copy() {
		return new CellRegionIterator(this);
	}

	@Override
	public CellIterator copyWithFilter(Area2 filter)
	{
		return new CellRegionIterator(this);
	}

	@Override
	public boolean isFlagged() {
		return flagged;
	}

	@Override
	public void setFlagged(boolean value) {
		this.flagged = value;
	}

	@Override
	public int size() {
		// Counts column offsets (columns times sheets), not cells. Without a sheet range the sheet
		// factor is 1.
		return columnCount * (lastRow - firstRow + 1);
	}

	@Override
	public int getHeight() {
		return maxRow - minRow + 1;
	}

	@Override
	public boolean isSingleCell() {
		return minColumn == maxColumn && minRow == maxRow && firstRow == lastRow;
	}

	@Override
	public boolean isSingleRow() {
		return columnCount < 2 && firstRow == lastRow;
	}

	@Override
	public boolean isSingleColumn() {
		return minRow == maxRow;
	}

	@Override
	public CellValue getCellAt(int columnOffset, int rowInColumn)
	{
		// A single cell on one sheet answers every column offset, and a one-row range answers
		// every row.
		if (columnCount == 1 && lastRow == firstRow)
		{
			columnOffset = 0;
		}
		if (minRow == maxRow)
		{
			rowInColumn = 0;
		}

		Ref3D span = this.startSpan;
		// Offsets past the first sheet select sheet firstRow + offset / columnCount. For example,
		// with 3 columns, offset 4 is sheet firstRow + 1, column minColumn + 1.
		if (this.firstRow < this.lastRow)
		{
			int sheet;
			if (columnOffset < columnCount)
			{
				sheet = this.firstRow;
			}
			else
			{
				sheet = this.firstRow + columnOffset / columnCount;
				columnOffset %= columnCount;
			}
            span = new Ref3D(this.startSpan.sheetIndex & 0xFFFF, sheet & 0xFFFF, sheet & 0xFFFF);
		}

		FormulaPart2 part;
		if (span == null)
		{
			part = FormulaPart2.create(this.minColumn + columnOffset, this.minRow + rowInColumn);
		}
		else
		{
			part = FormulaPart2.create(span, this.minColumn + columnOffset, this.minRow + rowInColumn);
		}
		return new CellRefImpl(64, part);
	}

	@Override
	public int getType() {
		return 11;
	}

	@Override
	public void reset()
	{
		this.currentRow = firstRow;
		this.currentColumn = minColumn;
		// Starts one row above minRow, so the first next() lands on the first cell.
		this.currentRowInColumn = minRow - 1;
		if (this.firstRow < this.lastRow)
		{
			this.startSpan.firstSheet = this.firstRow;
			this.startSpan.lastSheet = this.firstRow;
		}
	}

	@Override
	public boolean moveTo(int columnOffset, int rowInColumn)
	{
		// Example: columns 2 to 4, rows 5 to 9, sheets 0 to 1; moveTo(4, 2) gives sheet 1, column
		// 3, row 7. A row past maxRow wraps to the next column or sheet, and false means the end
		// has been passed.
		this.currentRow = firstRow + columnOffset / columnCount;
		this.currentColumn = minColumn + columnOffset % columnCount;
		this.currentRowInColumn = minRow + rowInColumn;

		if (this.currentRowInColumn > maxRow)
		{
			this.currentColumn++;
			if (this.currentColumn > maxColumn)
			{
				this.currentRow++;
				if (this.currentRow > lastRow)
				{
					return false;
				}
				this.currentColumn = minColumn;
			}
			this.currentRowInColumn = minRow;
		}
		return true;
	}

	@Override
	public boolean moveToIndex(int index) {
		int h = getHeight();
		// index counts cells in walk order, the inverse of getIndexInRange. In the moveTo example,
		// index 22 with height 5 becomes moveTo(4, 2).
		return this.moveTo(index / h, index % h);
	}

	@Override
	public boolean next()
	{
		if (this.currentRow <= lastRow)
		{
			if (this.currentColumn <= maxColumn)
			{
				// Same column move next
				if (this.currentRowInColumn < maxRow)
				{
					this.currentRowInColumn++;
					return true;
				}
				this.currentColumn++;
				if (this.currentColumn <= this.maxColumn)
				{
					this.currentRowInColumn = this.minRow;
					return true;
				}
			}

			// New column and row
			this.currentRow++;
			// A new sheet moves the shared startSpan to it before restarting at minColumn and
			// minRow.
			if (this.currentRow <= this.lastRow)
			{
				if (this.firstRow < this.lastRow)
				{
					this.startSpan.firstSheet = currentRow;
					this.startSpan.lastSheet = currentRow;
				}
				this.currentColumn = minColumn;
				this.currentRowInColumn = minRow;
				return true;
			}
		}
		return false;
	}

	@Override
	public CellValue getCurrentCell()
	{
		FormulaPart2 part;
		if (startSpan == null)
		{
			part = FormulaPart2.create(currentColumn, currentRowInColumn);
		}
		else
		{
			part = FormulaPart2.create(startSpan, currentColumn, currentRowInColumn);
		}
		return new CellRefImpl(64, part);
	}

	@Override
	public int getCellIndex() {
		return (currentColumn - minColumn) + columnCount * (currentRow - firstRow);
	}

	@Override
	public int getRowOffset() {
		return currentRowInColumn - minRow;
	}

	@Override
	public int getIndexInRange() {
		// For sheet 1, column 3, row 7 in the moveTo example: ((3 - 2) + 3 * 1) * 5 + 7 - 5 = 22.
		return ((currentColumn - minColumn) + columnCount * (currentRow - firstRow)) * (maxRow - minRow + 1)
				+ currentRowInColumn - minRow;
	}

	@Override
	public CellIterator getRowsFrom(int columnOffset)
	{
		if (minColumn == maxColumn)
		{
			return this;
		}
		// Takes the full height of the column at columnOffset; a one-column range is returned as
		// is.
		return subRange(columnOffset, 0, maxRow - minRow + 1, 11);
	}

	@Override
	public CellIterator subRange(int columnOffset, int rowInColumn, int rowCount, int type)
	{
		// Returns a one-column region of rowCount rows starting rowInColumn below minRow,
		// resolving a multi-sheet offset to its sheet as getCellAt does. this is returned when it
		// is one column and the request spans its whole height.
		if (minColumn == maxColumn && rowInColumn == 0 && rowCount == getHeight())
		{
			return this;
		}
		Ref3D ref;
		if (this.firstRow < this.lastRow)
		{
			int sheet = this.firstRow + columnOffset / columnCount;
			ref = new Ref3D(this.startSpan.sheetIndex & 0xFFFF, sheet & 0xFFFF, sheet & 0xFFFF);
			columnOffset %= columnCount;
		}
		else
		{
			ref = this.startSpan;
		}

		int col = this.minColumn + columnOffset;
		rowInColumn += this.minRow;

		FormulaPart2 part;
		if (ref == null)
		{
			part = FormulaPart2.create(col, rowInColumn, col, rowInColumn + rowCount - 1);
		}
		else
		{
			part = FormulaPart2.create(ref, col, rowInColumn, col, rowInColumn + rowCount - 1);
		}
		return new CellRegionIterator(part);
	}

	@Override
	public CellIterator getColumnsFrom(int rowInColumn)
	{
		if (minRow == maxRow)
		{
			return this;
		}
		return subColumns(rowInColumn, 0, maxColumn - minColumn + 1, 11);
	}

	@Override
	public CellIterator subColumns(int rowInColumn, int columnOffset, int columnCount, int type)
	{
		// Returns a one-row region of columnCount columns from columnOffset, keeping the full
		// sheet range. this is returned when it is one row and the request spans every column.
		if (minRow == maxRow && columnOffset == 0 && columnCount == maxColumn - minColumn + 1)
		{
			return this;
		}

		Ref3D ref = null;
		if (this.firstRow < this.lastRow)
		{
			ref = new Ref3D(this.startSpan.sheetIndex & 0xFFFF, this.firstRow & 0xFFFF, this.lastRow & 0xFFFF);
		}
		else
		{
			ref = this.startSpan;
		}

		rowInColumn += this.minRow;
		columnOffset += this.minColumn;

		FormulaPart2 part;
		if (ref == null)
		{
			part = FormulaPart2.create(columnOffset, rowInColumn, columnOffset + columnCount - 1, rowInColumn);
		}
		else
		{
			part = FormulaPart2.create(ref, columnOffset, rowInColumn, columnOffset + columnCount - 1, rowInColumn);
		}
		return new CellRegionIterator(part);
	}

	@Override
	public boolean isRectangular() {
		return true;
	}

	@Override
	public int getFirstIndex() {
		return 0;
	}

	@Override
	public int getMinIndex() {
		return 0;
	}

	@Override
	public int getLastIndex() {
		return size() - 1;
	}

	@Override
	public int getLastRowIndex() {
		return getHeight() - 1;
	}
}
