package com.belvovio.editor.internal.raster.buffers;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Goes over the elements of a short[] from the first on.
 */
class ShortArrayIterator implements Iterator<Short>
{
	private final short[] values;
	private int position;

	ShortArrayIterator(short[] values)
	{
		this.values = values;
	}

	@Override
	public boolean hasNext()
	{
		return position < values.length;
	}

	@Override
	public Short next()
	{
		if (position >= values.length)
		{
			throw new NoSuchElementException();
		}
		return values[position++];
	}
}
