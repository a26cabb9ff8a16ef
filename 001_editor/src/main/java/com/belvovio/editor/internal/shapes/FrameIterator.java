/*
 * Walks a tree map's positions through a cursor opened over a start-to-end range, reading each
 * cell value only when first asked for. The constructor picks how values are read: with no cursor
 * nothing is buffered; when the source owns its values, readValue gets a null buffer; otherwise
 * one shared CellValue is passed only if cacheValue is set. moveNext drops the cached value so the
 * next getCurrentValue reads the new position, and close releases the cursor.
 */
package com.belvovio.editor.internal.shapes;

class FrameIterator extends DisposableIterator
{
	private final IntStack cursor;
	private final AbstractTreeMap source;
	private final int flags;
	private final boolean reuse;
	private final boolean hasBuffer;
	private final CellValue buffered;
	private int position = -1;
	private CellValue current;

	public FrameIterator(AbstractTreeMap source, int start, int end, boolean cacheValue, int flags, boolean reuse, boolean overshoot)
	{
		this.source = source;
		this.flags = flags;
		cursor = this.source.openCursor(start, end, overshoot);
		if (cursor == null)
		{
			// A null cursor means an empty range, so reuse is forced off and moveNext returns
			// false at once.
			this.reuse = false;
			hasBuffer = false;
			buffered = null;
			return;
		}

		if (!source.ownsValues())
		{
			if (cacheValue)
			{
				hasBuffer = true;
				buffered = new CellValue();
			}
			else
			{
				hasBuffer = false;
				buffered = null;
			}
		}
		else
		{
			hasBuffer = true;
			buffered = null;
		}
		this.reuse = reuse;
	}

	boolean isReuse()
	{
		return reuse;
	}

	// In reuse mode the current value is written back before advancing.
	@Override
	public boolean moveNext()
	{
		if (reuse)
		{
			if (current != null)
			{
				cursor.update(current.value, position);
			}
		}
		else if (cursor == null)
			return false;

		// Clearing current before advancing makes getCurrentValue read afresh at the new position.
		current = null;
		position = cursor.next();
		// A cursor result of -1 or less ends the walk, and position keeps that value.
		return position > -1;
	}

	@Override
	public Object getCurrent()
	{
		return getCurrentValue();
	}

	@Override
	public void close()
	{
		if (cursor != null)
			cursor.close();

	}

	@Override
	public int getCount()
	{
		return source.getCount();
	}

	public int getPosition()
	{
		return position;
	}

	@Override
	public CellValue getCurrentValue()
	{
		// A value is read at most once per position and cached until moveNext, passing the kept
		// buffer (possibly null) or a new CellValue when none is kept.
		if (current == null)
			if (hasBuffer)
				current = source.readValue(position, buffered, flags);
			else
				current = source.readValue(position, new CellValue(), flags);

		return current;
	}
}
