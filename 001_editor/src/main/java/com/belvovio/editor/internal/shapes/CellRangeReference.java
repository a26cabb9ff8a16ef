package com.belvovio.editor.internal.shapes;

class CellRangeReference
{
	private int row;
	CellArea area;

	int getRow()
	{
		return this.row;
	}

	/**
	 * maxRow only grows here and is never lowered. The worksheet from the constructor must not be
	 * null.
	 */
	void setRow(int value)
	{
		row = value;
		if (worksheet.cells.maxRow < row) 
		{ 
			worksheet.cells.maxRow = row; 
		}
	}

	/**
	 * area must be set first, or this throws a NullPointerException.
	 */
	String getAreaName()
	{
		return this.area.getName();
	}

	void setArea(String value)
	{
		area = CellArea.fromName(value);
	}

	private int column = 0;

	int getColumn()
	{
		return this.column;
	}

	void setColumn(int value)
	{
		column = value;
	}

	private RecordList2 shared;

	RecordList2 getShared()
	{
		return this.shared;
	}

	void setShared(RecordList2 value)
	{
		shared = value;
	}

	private Worksheet worksheet;

	CellRangeReference(Worksheet ws)
	{
		worksheet = ws;
	}

	/** 
	Process range changes due col/row ins/del.
	
	
	@param area the inserted or deleted area
	@param delta number of inserted or deleted rows or columns
	@param action indicating what and where to insert or delete. 
	@return true if changes have been made 
	*/
	boolean shiftRange(CellArea area, int delta, int action)
	{
		// Action 0 shifts rows by +delta and 4 by -delta from area.StartRow. Action 3 shifts
		// columns by +delta and 1 by -delta from area.StartColumn. Any other action changes
		// nothing and returns false.
		boolean changed = false;
		switch (action)
		{
		case 0:
		{
			// A one-element array carries the changed flag back out of the shift call.
			boolean[] tempVar = new boolean[] { changed };
			this.area = CellAreaUtils.shiftRows(this.area, area.StartRow, delta, tempVar);
			changed = tempVar[0];
			break;
		}
		case 3:
		{
			boolean[] tempVar2 = new boolean[] { changed };
			this.area = CellAreaUtils.shiftColumns(this.area, area.StartColumn, delta, tempVar2);
			changed = tempVar2[0];
			break;
		}
		case 1:
		{
			boolean[] tempVar3 = new boolean[] { changed };
			this.area = CellAreaUtils.shiftColumns(this.area, area.StartColumn, -delta, tempVar3);
			changed = tempVar3[0];
			break;
		}
		case 4:
		{
			boolean[] tempVar4 = new boolean[] { changed };
			this.area = CellAreaUtils.shiftRows(this.area, area.StartRow, -delta, tempVar4);
			changed = tempVar4[0];
			break;
		}
		default:
		{
			break;
		}
		}

		return changed;
	}
}
