package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * Iterates over cells of a single row or column of cell grid according to specified direction.
 */
abstract class CellIterator implements Iterator {

	//Row or column being iterated
	protected RelativePositionSpec row;

	//Enumerator over row cells
	protected CellReference cellEnumerator;

	//Current cell being iterated
	private Cell currentCell;

	protected CellIterator(RelativePositionSpec row)
	{
		this.row = row;
		this.cellEnumerator = this.row.getTable().copy();
	}

	/**
	 * Creates cell iterator for given row or column.
	 */
	public static CellIterator create(RelativePositionSpec row)
	{
		// An unknown direction throws, so create never returns null.
		CellIterator it = null;
		switch (row.getDirection())
		{
			case 0:
			case 1:
				it = new SequentialCellIterator(row);
				break;

			case 2:
			case 3:
				it = new StepCursor(row);
				break;

			default:
				throwUnknownDirection();
				break;
		}

		return it;
	}

	protected static void throwUnknownDirection()
	{
		throw new IllegalStateException("Unknown cell enumeration direction.");
	}

	@Override
	public boolean hasNext()
	{
		//Skip merged cells while moving next
		//If we move to merged cell, move to next one
		boolean advanced = false;
		// hasNext moves the cursor and caches the cell, so call it exactly once before each
		// next().
		do
		{
			advanced = advance();
			currentCell = advanced ? cellEnumerator.getCell() : null;
		} while (advanced && isMergedCell(currentCell));

		return advanced;
	}

	/**
	 * Checks if cell is merged into a previous cell
	 */
	private static boolean isMergedCell(Cell cell)
	{
		// A cell whose vertical or horizontal merge value is 2 is skipped.
		return (cell.getAttrs().getVerticalMerge() == 2
				|| cell.getAttrs().getHorizontalMerge() == 2);
	}

	/**
	 * Moves to the next cell of the row or column.
	 */
	protected abstract boolean advance();

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		// Returns the cell cached by the last hasNext, or null once the iteration has ended.
		return currentCell;
	}

}
