/*
 * Walks the columns of a row's cell columns and groups them into runs of consecutive columns, then
 * hands each run to a CellRunList. reset must run first, because it creates start and current; it
 * opens the source only when pivotField has a row and isLast is set, and otherwise leaves the
 * cursor exhausted. advance pulls columns into pending, classifies each with compareCell and grows
 * start. emit then copies start into current, lets the run list visit or trim it, and clears or
 * shortens start.
 */
package com.belvovio.editor.internal.shapes;

class CellRangeCursor2
{
	int column = 0;
	
	int lastColumn = 0;
	
	private IntStack source = null;
	
	private Cell pending;
	
	/**
	 * Index of the cell last classified by compareCell, or -1 when that cell's kind was not 0.
	 * advance copies it into start.flags, so a run grows only over cells with the same index.
	 */
	private int lastIndex;
	
	private boolean exhausted;
	
	int getIndex()
	{
		return this.pivotField != null ? this.pivotField.formatIndex : 0;
	}
	
	RowFormatInfo pivotField;
	
	CellFormatState2 start;
	
	CellFormatState2 current;
	
	CellRangeCursor2(int column)
	{
		this.column = column;
		this.lastColumn = column;
	}
	
	void reset()
	{
		this.exhausted = false;
		if (this.pivotField != null && this.pivotField.row != null && this.pivotField.isLast)
		{
			this.source = this.pivotField.row.cellColumns.createCursor();
		}
		else
		{
			this.exhausted = true;
		}
		
		this.start = new CellFormatState2(-1);
		this.current = new CellFormatState2(-1);
		this.current.columnIndex = -1;
	}
	
	// 0: take the cell and stop, 1: skip the cell, -1: the cell may extend the current run
	int compareCell(CellCoordinates p, int row, StyleKeyBuilder keys)
	{
		this.lastIndex = -1;
	
		if (p.kind != 0)
		{
			return 0;
		}
	
		this.lastIndex = p.index;
		if (this.lastIndex < 0)
		{
			return 1;
		}
		else
		{
			if (this.lastIndex == row)
			{
				return 1;
			}
			
			if (row > -1)
			{
				return -1;
			}
			
			// Reached only when row is negative: the cell is skipped when the position of its name
			// in keys equals its own index, for example a name at position 2 with index 2.
			int key = keys.indexOf(p.name);
			if (key > -1 && p.index == key)
			{
				return 1;
			}
			return -1;
		}
	}
	
	/**
	 * Returns true only when the run starts right after previous and covers a single column. With
	 * previous 4, a start run of 5..5 gives true and a run of 5..7 gives false.
	 */
	boolean advance(int previous, int row, StyleKeyBuilder keys)
	{
		if (this.start.rowIndex == -1 && !this.exhausted)
		{
			while (true)
			{
				if (this.pending == null && this.source != null)
				{
					// Each value returned by source.size() is taken as the next column. A negative
					// value ends the source and marks the cursor exhausted.
					int next = this.source.size();
					if (next > -1)
					{
						this.pending = new Cell(this.pivotField.row, next);
					}
					else
					{
						this.exhausted = true;
						break;
					}
				}
	
				if (this.pending != null)
				{
					int result = compareCell(this.pending.coordinates, row, keys);
					if (result == 1)
					{
						this.pending = null;
						if (this.start.rowIndex == -1)
						{
							continue;
						}
					}
					else if (result == -1)
					{
						if (this.start.rowIndex == -1)
						{
							this.start.columnIndex = this.start.rowIndex = this.pending.getColumn();
							this.start.cell = this.pending;
							this.start.flags = this.lastIndex;
							this.pending = null;
							continue;
						}
						
						// A cell extends the run only when it is the next column and carries the
						// same index. Otherwise it stays in pending for the next call.
						if (this.start.columnIndex + 1 == this.pending.getColumn()
								&& this.start.flags == this.lastIndex)
						{
							this.start.columnIndex++;
							this.pending = null;
							continue;
						}
					}
					else if (this.start.rowIndex == -1)
					{
						this.start.columnIndex = this.start.rowIndex = this.pending.getColumn();
						this.start.cell = this.pending;
						this.pending = null;
					}
				}
				break;
			}
		}
	
		if (this.start.rowIndex != -1)
		{
			this.current.rowIndex = this.start.rowIndex;
			this.current.columnIndex = this.start.columnIndex;
			return previous + 1 == this.current.rowIndex && this.current.rowIndex == this.current.columnIndex;
		}
		return false;
	}
	
	/**
	 * The previous run's last column is read before current is reset, because advance and
	 * visitRuns both receive it.
	 */
	boolean emit(CellRunList runs, int row, StyleKeyBuilder keys)
	{
		int columnIndex = this.current.columnIndex;
		this.current.reset();
		if (!advance(columnIndex, row, keys)){
			runs.visitRuns(this.column, columnIndex, this.current);
		}
		
		if (this.current.rowIndex != -1)
		{
			runs.visitAll(this, this.current);
		}
		
		// If the run list left current starting at start's first column, start is cleared when
		// current reaches its end. Otherwise start is shortened to begin after current's last
		// column: start 5..9 with current 5..6 leaves 7..9.
		if (this.current.rowIndex != -1 && this.start.rowIndex == this.current.rowIndex)
		{				
			this.current.cell = this.start.cell;
			if (this.current.columnIndex >= this.start.columnIndex)
			{
				CellFormatState2 p = this.start;
				this.start.columnIndex = -1;
				p.rowIndex = -1;
				this.start.flags = -1;
				this.lastIndex = -1;
			}
			else
			{
				this.start.rowIndex = this.current.columnIndex + 1;
			}
		}
		return this.current.rowIndex != -1;
	}
	
	/**
	 * Detaches the cursor from its row. reset must run again, with pivotField set, before advance
	 * can find columns.
	 */
	void clear(WorkbookHolder holder)
	{
		this.column = -1;
		this.lastColumn = -1;
		this.source = null;
		this.pivotField = null;
	}
}
