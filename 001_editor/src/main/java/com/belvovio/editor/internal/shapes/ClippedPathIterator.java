package com.belvovio.editor.internal.shapes;

//  
//    Represents an iterator including only a fixed number of items.
//  
class ClippedPathIterator extends AbstractRangeView
{
	//  
	//    Initializes a new instance of the ClippedPathIterator class working with specified
	//    iterator and number of items.
	//  
	//  <param name="source">An iterator to steal from.</param>
	//  <param name="extent">A number of items the iterator have.</param>
	public ClippedPathIterator(CellIterator source, int extent)
			
	{
		super(source, extent);
	}

	//  
	//    Creates a copy of iterator.
	//  
	//  <returns>A new iterator instance or null if the iterator cannot be cloned.</returns>
	@Override
	public CellIterator copy()
	{
		// Returns null when the source cannot be cloned.
		CellIterator src = source.copy();
		return src == null ? null : new ClippedPathIterator(src, extent);
	}

	//  
	//    Limits the iterator to specified range.
	//  
	//  <param name="range">A range to working with.</param>
	//  <returns>A restricted iterator.</returns>
	@Override
	public CellIterator restrictTo(Area2 range)
	{
		return new ClippedPathIterator(source.restrictTo(range), extent);
	}

	//  
	//    Moves the enumerator to the specified index.
	//  
	//  <param name="index">An index of item to move to.</param>
	//  <returns>Always true.</returns>
	@Override
	public boolean seek(int index)
	{
		// Past length the source is not touched; only the cursor moves. The method returns true in
		// every case.
		if (index < length)
		{
			if (source.seek(index))
			{
				resetPending = true;
				currentIndex = source.position();
				cursor = currentIndex;
			}
			else
			{
				resetPending = false;
				// A failed source seek parks the cursor at length, so current() yields EMPTY.
				cursor = length;
			}
		}
		else
		{
			resetPending = false;
			cursor = index;
		}
		return true;
	}

	//  
	//    Advances the enumerator to the next item.
	//  
	//  <returns>True if the enumerator was successfully advanced to the next item, otherwise, false.</returns>
	@Override
	public boolean moveNext()
	{
		// While a reset is pending, steps follow the source. Once the source runs out, the cursor
		// jumps to length and this call still returns true.
		if (resetPending)
		{
			if (source.moveNext())
			{
				currentIndex = source.position();
				cursor = currentIndex;
			}
			else
			{
				resetPending = false;
				cursor = length;
			}
			return true;
		}
		cursor++;
		// Counting then continues one by one until extent. Example: length 3, extent 5 gives
		// cursors 3 and 4, both reporting EMPTY.
		return cursor < extent;
	}

	//  
	//    Gets the element in the collection at the current iterator.
	//  
	//  <returns>The element in the collection at the current location of the enumerator.</returns>
	@Override
	public CellValue current()
	{
		// Outside the pending source walk, positions below length repeat the source's first item.
		return resetPending && cursor == currentIndex ? source.current() : cursor < length ? source.peekFirst() : ErrorValue.EMPTY;
	}

	//  
	//    Gets the first item of the range.
	//  
	@Override
	public CellValue peekFirst()
	{
		return this.source.peekFirst();
	}

	//  
	//    Gets the last item of the range.
	//  
	@Override
	public CellValue peekLast()
	{
		return this.source.peekLast();
	}

	//  
	//    Gets the value indicating that iterator contains only numeric values.
	//  
	@Override
	public boolean isNumeric()
	{
		return this.source.isNumeric();
	}

	//  
	//    Gets specified cell column number.
	//  
	@Override
	public int getStartColumn()
	{
		// Only the axis given by horizontal spans the range; the other axis reports 0.
		return horizontal ? source.getStartColumn() : 0;
	}

	@Override
	public int getEndColumn()
	{
		return horizontal ? extent - 1 : 0;
	}

	//  
	//    Gets specified cell row number.
	//  
	@Override
	public int getStartRow()
	{
		return horizontal ? 0 : source.getStartRow();
	}

	@Override
	public int getEndRow()
	{
		return horizontal ? 0 : extent - 1;
	}

	@Override
	public int getPosition()
	{
		return source.getPosition();
	}

	@Override
	public int getLastIndex()
	{
		return extent - 1;
	}
}
