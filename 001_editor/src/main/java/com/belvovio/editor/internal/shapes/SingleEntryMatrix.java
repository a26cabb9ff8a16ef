/*
 * Models a rows-by-columns matrix in which the cell at (row, column) holds value and every other
 * cell reads as the inherited target. updateIndex keeps flatIndex and outOfRange in step whenever
 * the constructors or applyRegion set the coordinates. Slicing, transpose and rotation derive new
 * views, using a UniformArray of target where a slice misses the cell. The two evaluate methods
 * write numbers into a flat buffer or a row-by-column buffer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;

class SingleEntryMatrix extends AbstractFormulaOperand
{
	private final CellValue value;
	private final int rows;
	private final int columns;
	private final boolean scalar;
	private int row;
	private int column;
	private int flatIndex;
	private boolean outOfRange;
	/**
	 * Cleared by reset, set by precedes and markDirty.
	 */
	private boolean dirty;

	public SingleEntryMatrix(CellValue value, CellValue target, int index, int rows, int columns, int row, int column)
	{
		super(index, target, 0, 0, false, false);
		this.value = value;
		this.rows = rows;
		this.columns = columns;
		this.row = row;
		this.column = column;
		this.scalar = false;
		// updateIndex reads rows, columns, row and column, so it must run after they are assigned.
		this.updateIndex();
		this.dirty = true;
	}

	public SingleEntryMatrix(CellValue value, CellValue target, int index, int rows, int columns, int row, int column, int start, int end, boolean absolute, boolean relative, boolean scalar)
	{
		super(index, target, start, end, absolute, relative);
		this.value = value;
		this.rows = rows;
		this.columns = columns;
		this.row = row;
		this.column = column;
		this.scalar = scalar;
		this.updateIndex();
		this.dirty = true;
	}

	private SingleEntryMatrix(SingleEntryMatrix clone)
	{
		super(clone.index, clone.target, clone.start, clone.end, clone.absolute, clone.relative);
		this.value = clone.value;
		this.rows = clone.rows;
		this.columns = clone.columns;
		this.row = clone.row;
		this.column = clone.column;
		// Derived fields are copied, not recomputed, as the coordinates are the same.
		this.flatIndex = clone.flatIndex;
		this.outOfRange = clone.outOfRange;
		this.scalar = clone.scalar;
		this.dirty = clone.dirty;
	}

	@Override
	public CellIterator copy()
	{
		return new SingleEntryMatrix(this);
	}

	@Override
	public CellIterator copyFor(Area2 area)
	{
		return new SingleEntryMatrix(this);
	}

	@Override
	public boolean isScalar()
	{
		return this.scalar;
	}

	@Override
	public int getRows()
	{
		return this.rows;
	}

	@Override
	public int getColumns()
	{
		return this.columns;
	}

	@Override
	public int count()
	{
		return this.rows * this.columns;
	}

	@Override
	public boolean isSingleCell()
	{
		return this.rows == 1 && this.columns == 1;
	}

	@Override
	public boolean isSingleRow()
	{
		return this.rows == 1;
	}

	@Override
	public boolean isSingleColumn()
	{
		return this.columns == 1;
	}

	@Override
	public CellValue getElement(int row, int column)
	{
		// Example: 3 by 4 with the cell at (1, 2) gives value only for (1, 2), or for flat index 1
		// * 4 + 2 = 6 below; everything else reads target.
		return !this.outOfRange && row == this.row && column == this.column ? this.value : this.target;
	}

	@Override
	public CellValue getElement(int index)
	{
		return !this.outOfRange && index == this.flatIndex ? this.value : this.target;
	}

	@Override
	public void reset()
	{
		if (!this.outOfRange)
		{
			this.dirty = false;
		}
	}

	@Override
	public boolean precedes(int row, int column) 
 	{
		if (this.outOfRange)
		{
			return false;
		}
		else
		{
			// Marks the view dirty, then answers whether (row, column) is at or before the cell in
			// row-major order: with the cell at (1, 2), (0, 9) and (1, 2) give true, (1, 3) and
			// (2, 0) give false.
			this.dirty = true;
			return row >= this.row && (row != this.row || column > this.column) ? false : true;
		}
	}

	@Override
	public boolean isAtOrBefore(int index)
	{
		if (this.outOfRange)
		{
			return false;
		}
		else
		{
			return index <= this.flatIndex ? true : false;
		}
	}

	@Override
	public boolean markDirty()
	{
		// Returns true only when this call changes the view from clean to dirty.
		if (this.dirty)
		{
			return false;
		}
		else
		{
			this.dirty = true;
			return true;
		}
	}

	@Override
	public CellValue getValue()
	{
		return this.value;
	}

	@Override
	public int getRow()
	{
		return this.row;
	}

	@Override
	public int getColumn()
	{
		return this.column;
	}

	@Override
	public int getIndex()
	{
		return this.flatIndex;
	}

	@Override
	public CellIterator getRowVector(int row)
	{
		// A one-row matrix returns itself without checking the row argument.
		if (this.rows == 1)
		{
			return this;
		}
		else
		{
			// Rows other than the cell's hold only target; the cell's row becomes a 1-by-columns
			// view with the cell at row 0.
			return row != this.row ? new UniformArray(this.target, this.index, 1, this.columns) : new SingleEntryMatrix(this.value, this.target, this.index, 1, this.columns, 0, this.column, this.start, this.end, false, false, this.scalar);
		}
	}

	@Override
	public CellIterator getColumnVector(int column)
	{
		if (this.columns == 1)
		{
			return this;
		}
		else
		{
			// Same split by column, placing the cell at column 0 of a rows-by-1 view.
			return column != this.column ? new UniformArray(this.target, this.index, this.rows, 1) : new SingleEntryMatrix(this.value, this.target, this.index, this.rows, 1, this.row, 0, this.start, this.end, false, false, this.scalar);
		}
	}

	@Override
	public CellIterator getSubMatrix(int row, int column, int columns, int index)
	{
		if (this.rows == 1 && column == 0 && columns == this.columns)
		{
			return this;
		}
		else
		{
			// The cell is inside when row matches and column <= this.column < column + columns,
			// and it is rebased to the slice: cell column 5 with a slice from 3 of width 4 lands
			// at column 2.
			return (row != this.row || column > this.column || column + columns <= this.column) ? new UniformArray(this.target, index, 1, columns) : new SingleEntryMatrix(this.value, this.target, index, 1, columns, 0, this.column - column, this.start, this.end, false, false, this.scalar);
		}
	}

	@Override
	public CellIterator getSubMatrixByColumns(int column, int row, int rows, int index)
	{
		if (this.columns == 1 && row == 0 && rows == this.rows)
		{
			return this;
		}
		else
		{
			// Mirror of getSubMatrix for a run of rows in one column.
			return (column != this.column || row > this.row || row + rows <= this.row) ? new UniformArray(this.target, index, rows, 1) : new SingleEntryMatrix(this.value, this.target, index, rows, 1, this.row - row, 0, this.start, this.end, false, false, this.scalar);
		}
	}

	@Override
	public void applyRegion(Area2 region)
	{
		// A moved region start shifts row the other way: start 2 becoming 5 lowers row by 3.
		// Column follows region.end only when relative is also set, and updateIndex may then mark
		// the cell out of range.
		if (this.absolute)
		{
			if (region.start != this.start)
			{
				this.row -= region.start - this.start;
				this.start = region.start;
			}

			if (this.relative && region.end != this.end)
			{
				this.column -= region.end - this.end;
				this.end = region.end;
			}

			this.updateIndex();
		}
		else if (this.relative && region.end != this.end)
		{
			this.column -= region.end - this.end;
			this.end = region.end;
			this.updateIndex();
		}
	}

	@Override
	public boolean isView()
	{
		return true;
	}

	@Override
	public int getRowStart()
	{
		// The single cell bounds both rows and columns; -1 reports no cell inside the shape.
		return this.outOfRange ? -1 : this.row;
	}

	@Override
	public int getRowEnd()
	{
		return this.outOfRange ? -1 : this.row;
	}

	@Override
	public int getColumnStart()
	{
		return this.outOfRange ? -1 : this.column;
	}

	@Override
	public int getColumnEnd()
	{
		return this.outOfRange ? -1 : this.column;
	}

	@Override
	public CellIterator transpose()
	{
		// Swaps shape and coordinates: 3 by 4 with the cell at (1, 2) becomes 4 by 3 with it at
		// (2, 1).
		return new SingleEntryMatrix(this.value, this.target, this.index, this.columns, this.rows, this.column, this.row, this.start, this.end, this.absolute, this.relative, this.scalar);
	}

	@Override
	public CellIterator rotateHalfTurn()
	{
		// Mirrors both coordinates: in 3 by 4, (0, 1) becomes (3 - 0 - 1, 4 - 1 - 1) = (2, 2).
		return new SingleEntryMatrix(this.value, this.target, this.index, this.rows, this.columns, this.rows - this.row - 1, this.columns - this.column - 1, this.start, this.end, this.absolute, this.relative, this.scalar);
	}

	@Override
	public CellValue evaluate(double[] items, Area2 region, CopyContext context)
	{
		// Out of range the buffer holds only target, and a 1-by-1 view is just the value, so both
		// use the inherited evaluateInto.
		if (this.outOfRange)
		{
			return evaluateInto(items, this.target, region, context, this.rows * this.columns);
		}
		else if (this.rows == 1 && this.columns == 1)
		{
			return evaluateInto(items, this.value, region, context);
		}
		else
		{
			CellValue current = this.value.evaluate(region);
			if (current.isError())
			{
				// A cell error is returned only when the context propagates errors, preferring the
				// context's error; otherwise control drops to the target-only handling below.
				if (context.propagatesErrors())
				{
					ErrorValue newError = context.getError();
					return newError == null ? (ErrorValue)current : newError;
				}
			}
			else
			{
				NumberValue2 number = current.asNumber(region, context.getPolicy());
				if (number != null)
				{
					double value = number.doubleValue();
					// With includesTarget the target number fills all slots and the cell then
					// overwrites its own: 2 by 3 with the cell at (1, 0) puts value in slot 3.
					if (context.includesTarget())
					{
						CellValue elsevalue = this.target.evaluate(region);
						if (elsevalue.isError())
						{
							if (context.propagatesErrors())
							{
								ErrorValue newError = context.getError();
								return newError == null ? (ErrorValue)elsevalue : newError;
							}
						}
						else
						{
							NumberValue2 elseNumber = elsevalue.asNumber(region, context.getPolicy());
							if (elseNumber != null)
							{
								int size = this.rows * this.columns;
								ArrayFiller.fill(items, 0, size, elseNumber.doubleValue());
								items[this.row * this.columns + this.column] = value;
								return new NumberValue2(size);
							}

							if (context.getFallback() != null)
							{
								return context.getFallback();
							}
						}

						// Reached when the target gave neither a number nor a returned error or
						// fallback: isLast writes value to slot 0 only, otherwise nothing is
						// written.
						if (context.isLast())
						{
							items[0] = value;
							return NumberValue2.FIRST;
						}
						else
						{
							return new NumberValue2(this.rows * this.columns);
						}
					}

					// Without includesTarget only the cell's slot is written.
					items[this.row * this.columns + this.column] = value;
					return new NumberValue2(this.rows * this.columns);
				}

				if (context.getFallback() != null)
				{
					return context.getFallback();
				}
			}

			if (context.includesTarget())
			{
				CellValue elsevalue = this.target.evaluate(region);
				if (elsevalue.isError())
				{
					if (context.propagatesErrors())
					{
						ErrorValue newError = context.getError();
						return newError == null ? (ErrorValue)elsevalue : newError;
					}
				}
				else
				{
					NumberValue2 number = elsevalue.asNumber(region, context.getPolicy());
					if (number != null)
					{
						int size = this.rows * this.columns;
						// isLast fills the first size - 1 slots; otherwise the two fills skip
						// topSize, so in the 2-by-3 example slots 0 to 2 and 4 to 5 get the
						// target.
						if (context.isLast())
						{
							ArrayFiller.fill(items, 0, size - 1, number.doubleValue());
							return new NumberValue2(size - 1);
						}
						else
						{
							// Fill everything except the slot of the single entry
							int topSize = this.row * this.columns + this.column;
							ArrayFiller.fill(items, 0, topSize, number.doubleValue());
							ArrayFiller.fill(items, topSize + 1, size, number.doubleValue());
							return new NumberValue2(size);
						}
					}

					if (context.getFallback() != null)
					{
						return context.getFallback();
					}
				}

				if (context.isLast())
				{
					return NumberValue2.LAST;
				}
				else
				{
					return new NumberValue2(this.rows * this.columns);
				}
			}
			else
			{
				// Nothing is written; only the count is reported, one less when isLast.
				return new NumberValue2((double)(context.isLast() ? this.rows * this.columns - 1 : this.rows * this.columns));
			}
		}
	}

	@Override
	public ErrorValue evaluate(double[][] items, Area2 region, CopyContext context)
	{
		if (this.outOfRange)
		{
			// Returns null on normal completion, else an error or fallback. Out of range, each row
			// gets the target number when it is one, and nothing is written without
			// includesTarget.
			if (!context.includesTarget())
			{
				return null;
			}
			else
			{
				CellValue current = this.target.evaluate(region);
				if (current.isError())
				{
					if (context.propagatesErrors())
					{
						ErrorValue newError = context.getError();
						return newError == null ? (ErrorValue)current : newError;
					}
				}
				else
				{
					NumberValue2 number = current.asNumber(region, context.getPolicy());
					if (number != null)
					{
						double value = number.doubleValue();

						for (int rowIndex = 0; rowIndex < this.rows; ++rowIndex)
						{
							ArrayFiller.fill(items[rowIndex], 0, this.columns, value);
						}
					}
					else if (context.getFallback() != null)
					{
						return context.getFallback();
					}
				}

				return null;
			}
		}
		else
		{
			CellValue current = this.value.evaluate(region);
			if (current.isError())
			{
				if (context.propagatesErrors())
				{
					ErrorValue newError = context.getError();
					return newError == null ? (ErrorValue)current : newError;
				}
			}
			else
			{
				NumberValue2 number = current.asNumber(region, context.getPolicy());
				if (number != null)
				{
					double value = number.doubleValue();
					if (context.includesTarget())
					{
						// The target fills the grid before the cell is written, so it cannot
						// overwrite the cell; if the target gives no number and nothing is
						// returned, the other cells keep their old contents.
						CellValue elsecurrent = this.target.evaluate(region);
						if (elsecurrent.isError())
						{
							if (context.propagatesErrors())
							{
								ErrorValue newError = context.getError();
								return newError == null ? (ErrorValue)elsecurrent : newError;
							}
						}
						else
						{
							NumberValue2 elseNumber = elsecurrent.asNumber(region, context.getPolicy());
							if (elseNumber != null)
							{
								double elseValue = elseNumber.doubleValue();

								for (int rowIndex = 0; rowIndex < this.rows; ++rowIndex)
								{
									ArrayFiller.fill(items[rowIndex], 0, this.columns, elseValue);
								}
							}
							else
							{
								if (context.getFallback() != null)
								{
									return context.getFallback();
								}
							}
						}
					}

					items[this.row][this.column] = value;
				}
				else if (context.getFallback() != null)
				{
					return context.getFallback();
				}
			}

			return null;
		}
	}

	// Flat index of the single entry, or -1 when it lies outside the matrix
	private void updateIndex()
	{
		if (this.row >= 0 && this.column >= 0 && this.rows > this.row && this.columns > this.column)
		{
			this.flatIndex = this.row * this.columns + this.column;
			this.outOfRange = false;
		}
		else
		{
			this.outOfRange = true;
			this.flatIndex = -1;
		}
	}
}
