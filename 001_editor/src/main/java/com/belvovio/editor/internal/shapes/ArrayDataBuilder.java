/*
 * Collects cell values into a jagged Object array of rows. setPen allocates the outer array, and
 * setBrush starts a current row that setFont, setColor and moveTo write into. lineTo and drawArc
 * point whole rows at one shared filler row, and build returns the array.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;

/**
 * An implementation of {@link DrawingSink} that builds the array
 * data from the commands. It is also responsible for properly filling
 * the array holes that are skipped with 'move to n' commands.
 */
class ArrayDataBuilder implements DrawingSink
{
	private final CellOwner owner;
	private final Area2 context;
	private Object[][] rows;
	/**
	 * Current row. It stays null until setBrush runs, so column writes made before that throw
	 * NullPointerException.
	 */
	private Object[] row;
	/**
	 * Filler value, made once from the owner's value factory on first need and reused afterwards.
	 */
	private Object valueType;
	/**
	 * Its length is fixed by the colCount of the first lineTo or drawArc call; later colCount
	 * values are ignored.
	 */
	private Object[] emptyLine;

	public ArrayDataBuilder(CellOwner owner, Area2 context)
	{
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void setPen(int rowCount)
	{
		this.rows = new Object[rowCount][];
	}

	@Override
	public void setBrush(int index, int colCount)
	{
		this.row = new Object[colCount];
		// Requires setPen to have run first, with index below its rowCount.
		this.rows[index] = this.row;
	}

	@Override
	public void setFont(int colIndex, CellValue value)
	{
		this.row[colIndex] = value.getValue(this.context);
	}

	@Override
	public void setColor(int index, int row, int col)
	{
		this.row[index] = owner.valueAt(row, col, this.context);
	}

	@Override
	public void moveTo(int colIndex, int colCount)
	{
		if (valueType == null)
		{
			valueType = owner.getValueFactory().create(this.context);
		}

		ArrayFiller.fill(this.row, colIndex, colCount, this.valueType);
	}

	@Override
	public void lineTo(int row, int colCount)
	{
		if (emptyLine == null)
		{
			if (valueType == null)
			{
				valueType = owner.getValueFactory().create(this.context);
			}

			emptyLine = new Object[colCount];
			ArrayFiller.fill(emptyLine, 0, this.emptyLine.length, this.valueType);
		}
		// Every filled row holds this same array, so a write into one of them shows in all.
		this.rows[row] = emptyLine;
	}

	@Override
	public void drawArc(int startRow, int endRow, int colCount)
	{
		if (emptyLine == null)
		{
			if (valueType == null)
			{
				valueType = owner.getValueFactory().create(this.context);
			}

			emptyLine = new Object[colCount];
			ArrayFiller.fill(emptyLine, 0, this.emptyLine.length, this.valueType);
		}
		ArrayFiller.fill(this.rows, startRow, endRow, this.emptyLine);

	}

	@Override
	public Object build()
	{
		return rows;
	}

}
