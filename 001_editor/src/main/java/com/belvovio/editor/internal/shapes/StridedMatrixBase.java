/*
 * Wraps a delegate iterator and fixes its shape at construction: rowsFirst keeps the delegate's
 * rows and columns, otherwise they are swapped. count multiplies depth by that column count, and
 * reset also resets the delegate.
 */
package com.belvovio.editor.internal.shapes;

abstract class StridedMatrixBase extends AbstractCursor
{
	protected final int depth;
	protected final int rowCount;
	protected final int columnCount;

	public StridedMatrixBase(CellIterator delegate, int depth, boolean rowsFirst)
	{
		super(delegate);
		this.depth = depth;
		if (rowsFirst)
		{
			this.rowCount = delegate.getRows();
			this.columnCount = delegate.getColumns();
		}
		else
		{
			this.rowCount = delegate.getColumns();
			this.columnCount = delegate.getRows();
		}
	}

	@Override
	public void reset()
	{
		this.delegate.reset();
		this.index = 0;
		this.mark = -1;
		this.started = true;
		this.finished = true;
	}

	@Override
	public int count()
	{
		return this.depth * this.columnCount;
	}
}
