/*
 * Clears formulas from the cells inside a rectangular area of a sheet and writes a value back into
 * each cell it clears. clearCells looks up the rows in the area through the row tree, then the
 * columns of each row, and acts only on cells typed as formulas. When replacing, a formula is
 * removed only if it is a single token that refers to this location. Otherwise every formula in
 * the area is removed, and when replaced is true its stored value is copied into the cell.
 */
package com.belvovio.editor.internal.shapes;

class CellAreaClearer extends CellLocation
{
	/**
	 * Rectangle whose StartRow/EndRow and StartColumn/EndColumn bound the cells that clearCells
	 * visits.
	 */
	protected CellArea area;

	protected CellAreaClearer(int row, int col, CellArea area)
	{
		super(row, col);
		this.area = area;
	}

	CellArea getArea()
	{
		return area;
	}

	void setArea(CellArea value)
	{
		area = value;
	}

	@Override
	boolean isClearing()
	{
		return true;
	}

	void clearCells(Cells cells, boolean replaced)
	{
		AbstractRowTree rows = cells.getRowTree();

		IntStack row_iter = rows.getRange(area.StartRow, area.EndRow, false);
		// A null range means the area holds no rows, so there is nothing to clear.
		if (row_iter == null)
		{
			return;
		}

		RowColumnStore row_list;
		row_list = cells.formulas;

		//exit if there are no formulas in the whole sheet
		if (row_list.count < 1)
		{
			return;
		}

		boolean replacing;
		TokenReader token_reader = null;
		//parse the formula if replaced
		replacing = isReplacing();

		// One token reader is created and reused for every formula checked in the area.
		if (replacing)
		{
			token_reader = cells.worksheet.getWorkbook().createTokenReader();
		}

		CellValue value = new CellValue();
		CellLocation val = null;

		int i, key, index;
		AbstractTreeMap column_list;
		IntStack pool;

		// Each pass takes the next row index; a negative result ends the loop.
		while ((i = row_iter.size()) >= 0)
		{
			column_list = rows.getRow(i);

			pool = column_list.getRange(area.StartColumn, area.EndColumn, false);
			if (pool == null)
			{
				continue;
			}

			while ((key = pool.size()) >= 0)
			{
				// the cell holds a formula
				if (column_list.getType(key) == 5)
				{
					// only remove formulas made of a single token that matches this location
					if (replacing)
					{
						index = column_list.getFormulaIndex(key);

						val = row_list.get(index);
						if (val.isClearing())
						{
							continue;
						}

						token_reader.load(val.formula, 0, -1);

						// Only single-token formulas qualify; a formula that combines a reference
						// with an operator has more tokens and is kept.
						if (token_reader.getTokenCount() != 1)
						{
							continue;
						}

						token_reader.moveNext();
						// The single token must name exactly this location's row and column.
						if (token_reader.getRow() != row
							|| token_reader.getColumn() != column)
						{
							continue;
						}

						row_list.remove(index);
					}
					else if (replaced)
					{
						index = column_list.getFormulaIndex(key);

						val = row_list.get(index);
						row_list.remove(index);
					}
					else
					{
						row_list.remove(column_list.getFormulaIndex(key));
					}

					if (replaced)
					{
						// The cell takes the removed entry's type and value; strings (type 4) are
						// added to the workbook string table, and the cell stores the result of
						// add.
						value.type = val.type;
						// string value
						if (value.type == 4)
						{
							value.value = cells.getWorkbookData().stringTable.add((String)val.value);
						}
						else
						{
							value.value = val.value;
						}
					}

					// When replaced is false, the CellValue created before the loops is written
					// unchanged.
					column_list.setValue(key, value);
				}
			}//column

			// The row's cursor is reset after all of its columns have been visited.
			column_list.resetCursor(-1, -1);
		}
	}
}
