/*
 * Base class for ranges over an inclusive index interval from start to end. tryAssign checks
 * canAssign before calling the subclass's assign, so assign runs only for accepted updates. The
 * start and end fields are protected so subclasses can widen the interval.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

abstract class IndexRange implements ValueRange
{
	protected int start;

	protected int end;

	protected IndexRange(int start, int end)
	{
		this.start = start;
		this.end = end;
	}

	@Override
	public int getStart()
	{
		return this.start;
	}

	@Override
	public int getEnd()
	{
		return this.end;
	}

	@Override
	public abstract double getValue(int index);

	@Override
	public abstract boolean canAssign(int index, double value);

	@Override
	public boolean tryAssign(int index, double value)
	{
		if (!canAssign(index, value))
		{
			return false;
		}

		assign(index, value);
		return true;
	}

	@Override
	public boolean contains(int index)
	{
		// Both bounds are inclusive: a range 3..5 contains 3, 4 and 5.
		return index >= getStart() && index <= getEnd();
	}

	@Override
	public abstract PdfObject[] toPdfObjects();

	protected abstract void assign(int index, double value);
}
