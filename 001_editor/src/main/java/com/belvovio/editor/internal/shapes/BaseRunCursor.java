/*
 * Models a one-dimensional run of `length` cells. When `forward` is true the run is a single
 * column of `length` rows; otherwise it is a single row of `length` columns. One shared cursor,
 * `position`, is reset to -1 by markPending, set by isOrigin or isFirst, and advanced by
 * consumePending. The getMin methods report coordinates from that cursor. The with methods narrow
 * the run: they return this, a one-cell EmptyShapeNode, or the subclass's subCursor for a
 * sub-range.
 */
package com.belvovio.editor.internal.shapes;

abstract class BaseRunCursor extends CellRegion
{
	/**
	 * Number of cells in the run; a length of 1 makes the run fixed, locked and complete whichever
	 * way it points.
	 */
	protected final int length;
	protected final boolean forward;
	/**
	 * Starts at -1 so that consumePending, which increments before checking, lands on cell 0
	 * first; with length 2 it gives -1→0 true, 0→1 true, 1→2 false.
	 */
	protected int position = -1;
	private boolean flagged = false;

	BaseRunCursor(int length, boolean forward)
	{
		this.length = length;
		this.forward = forward;
	}

	protected abstract com.belvovio.editor.internal.shapes.CellIterator subCursor(int start, int end);

	@Override
	public boolean isVisible()
	{
		return flagged;
	}

	@Override
	public void setVisible(boolean visible)
	{
		this.flagged = visible;
	}

	@Override
	public int getRowCount()
	{
		return forward ? length : 1;
	}

	@Override
	public int getColumnCount()
	{
		return forward ? 1 : length;
	}

	@Override
	public int getLevelCount()
	{
		return length;
	}

	@Override
	public boolean isFixed()
	{
		return this.length == 1;
	}

	@Override
	public boolean isLocked()
	{
		return !forward || length == 1;
	}

	@Override
	public boolean isComplete()
	{
		return forward || length == 1;
	}

	@Override
	public com.belvovio.editor.internal.shapes.CellValue getShapeAt(int row, int col)
	{
		// Only the coordinate along the run matters: the row when forward, the column otherwise;
		// the other index is ignored.
		return getShape(forward ? row : col);
	}

	@Override
	public void markPending()
	{
		this.position = -1;
	}

	@Override
	public boolean isOrigin(int row, int col)
	{
		// An index at or past the end returns false and leaves position unchanged; negative
		// indices are not checked.
		if (forward)
		{
			if (row >= this.length)
				return false;
			this.position = row;
		}
		else
		{
			if (col >= this.length)
				return false;
			this.position = col;
		}
		return true;
	}

	@Override
	public boolean isFirst(int index)
	{
		if (index >= this.length)
			return false;
		this.position = index;
		return true;
	}

	@Override
	public boolean consumePending()
	{
		++this.position;
		if (this.position >= this.length)
			return false;
		return true;
	}

	@Override
	public int getMinX()
	{
		return forward ? this.position : 0;
	}

	@Override
	public int getMinY()
	{
		return forward ? 0 : this.position;
	}

	@Override
	public int getMinZ()
	{
		return this.position;
	}

	@Override
	public void setArea(Area2 area)
	{
	}

	@Override
	public boolean isEmpty()
	{
		return true;
	}

	@Override
	public int getLeftIndex()
	{
		return forward ? length - 1 : 0;
	}

	@Override
	public int getTopIndex()
	{
		return 0;
	}

	@Override
	public int getRightIndex()
	{
		return forward ? 0 : length - 1;
	}

	@Override
	public int getBottomIndex()
	{
		return 0;
	}

	@Override
	public com.belvovio.editor.internal.shapes.CellIterator withDepth(int index)
	{
		return forward ? new EmptyShapeNode(getShapeAt(index, 0)) : this;
	}

	@Override
	public com.belvovio.editor.internal.shapes.CellIterator withLevel(int row, int tl, int bl, int mul)
	{
		if (forward)
			return new EmptyShapeNode(getShapeAt(row, 0));
		// A request for the full range 0..length reuses this run, a bl of 1 collapses to the
		// single cell at column tl, and any other range is delegated to subCursor.
		if (tl == 0 && bl == length)
			return this;
		if (bl == 1)
			return new EmptyShapeNode(getShapeAt(row, tl));
		return subCursor(tl, bl);
	}

	@Override
	public com.belvovio.editor.internal.shapes.CellIterator withFlag(int index)
	{
		return forward ? this : new EmptyShapeNode(getShapeAt(0, index));
	}

	@Override
	public com.belvovio.editor.internal.shapes.CellIterator withLevelOffset(int row, int lanes, int right, int mul1)
	{
		// Mirror of withLevel for the forward direction: the full range returns this, other ranges
		// go to subCursor, and a backward run yields the single cell at column row.
		return forward ? (lanes == 0 && right == length ? this : subCursor(lanes, right)) : new EmptyShapeNode(getShapeAt(0, row));
	}
}
