package com.belvovio.editor.internal.raster.buffers;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Goes over the elements of a int[] from the first on.
 */
class IntArrayIterator implements Iterator<Integer>
{
	private final int[] values;
	private int position;

	IntArrayIterator(int[] values)
	{
		this.values = values;
	}

	@Override
	public boolean hasNext()
	{
		return position < values.length;
	}

	@Override
	public Integer next()
	{
		if (position >= values.length)
		{
			throw new NoSuchElementException();
		}
		return values[position++];
	}
}
