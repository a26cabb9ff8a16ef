/*
 * Narrows a multi-sheet CellIterator to the one sheet at sheetIndex. Size queries forward to the
 * wrapped iterator's per-sheet counts, while the sheet count is 1 and the current sheet index and
 * offsets are 0. Each move forwards to the wrapped iterator and succeeds only if it is still on
 * this sheet afterwards, so iteration stops where the next sheet begins. Sub-ranges and wrap build
 * new instances pinned to the same sheet index.
 */
package com.belvovio.editor.internal.shapes;

class SheetRangeIterator extends ForwardingRange
{
	/**
	 * False until the first moveNext after construction or reset; that first call positions at
	 * index 0 of the sheet instead of advancing.
	 */
	private boolean ended = false;

	private final int sheetIndex;

	SheetRangeIterator(CellIterator wrapped, int sheetIndex)
	{
		super(wrapped);
		this.sheetIndex = sheetIndex;
	}

	@Override
	protected CellIterator wrap(CellIterator wrapped)
	{
		return new SheetRangeIterator(wrapped, sheetIndex);
	}

	@Override
	public int getSheetCount()
	{
		return 1;
	}

	@Override
	public int getLength()
	{
		return wrapped.getSheetLength();
	}

	@Override
	public int getCurrentSheetIndex()
	{
		return 0;
	}

	@Override
	public int getRowCount()
	{
		return wrapped.getSheetRowCount();
	}

	@Override
	public int getRowOffset()
	{
		return 0;
	}

	@Override
	public int getColumnOffset()
	{
		return 0;
	}

	@Override
	public int getFirstRow()
	{
		return wrapped.getSheetFirstRow();
	}

	@Override
	public int getColumnCount()
	{
		return wrapped.getSheetColumnCount();
	}

	@Override
	public IteratorItem getValue(int tableIndex, int index)
	{
		// tableIndex is ignored, and values are read from the pinned sheet.
		return wrapped.getValue(sheetIndex, index);
	}

	@Override
	public boolean moveToIndex(int listIndex)
	{
		if (wrapped.moveTo(sheetIndex, listIndex))
		{
			return wrapped.getCurrentSheetIndex() == sheetIndex;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean moveTo(int cellIndex, int valueIndex)
	{
		return moveToIndex(valueIndex);
	}

	@Override
	public void reset()
	{
		ended = false;
		wrapped.reset();
	}

	@Override
	public boolean moveNext()
	{
		if (ended)
		{
			if (wrapped.moveNext())
			{
				return wrapped.getCurrentSheetIndex() == sheetIndex;
			}
			return false;
		}
		else
		{
			ended = true;
			return wrapped.moveTo(sheetIndex, 0) && wrapped.getCurrentSheetIndex() == sheetIndex;
		}
	}

	@Override
	public IteratorItem getCurrent()
	{
		return wrapped.getCurrent();
	}

	@Override
	public CellIterator getSheet(int colIndex)
	{
		return this;
	}

	@Override
	public CellIterator subRange(int index, int columnIndex, int columnsCount, int rowsCount)
	{
		// A request spanning the whole width from column 0 returns this view unchanged; anything
		// narrower wraps a sub-range of the wrapped iterator.
		if (columnIndex == 0 && columnsCount == wrapped.getSheetLength())
		{
			return this;
		}
		else
		{
			return new SheetRangeIterator(wrapped.createSubRange(index, columnIndex, columnsCount), sheetIndex);
		}
	}

	@Override
	public CellIterator valueRange(int index)
	{
		return new EmptyShapeNode(wrapped.getValue(sheetIndex, index), wrapped.getOwner());
	}

	@Override
	public CellIterator valueRangeAt(int index, int columnIndex, int columnsCount, int rowsCount)
	{
		return new EmptyShapeNode(wrapped.getValue(sheetIndex, index), wrapped.getOwner());
	}

}
