package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

/**
 * String enumerator which provides convenient access to iterating strings in
 * a collection
 */
public class StringEnumerator implements Enumerator
{
	private ElementIterator inner;

	/**
	 * Initializes a new instance of the {@link StringEnumerator} class from a
	 * string list
	 *
	 * @param iterable The string list.
	 */
	public StringEnumerator(IEnumerable2 iterable)
	{
		inner = iterable.iterator();
	}

	/**
	 * Gets the next string
	 *
	 * @return The next string in collection
	 */
	public String nextString()
	{
		// Elements that are not strings raise a ClassCastException here.
		return (String) inner.next();
	}

	@Override
	public boolean hasNext()
	{
		return inner.hasNext();
	}

	@Override
	public void reset()
	{
		inner.reset();
	}

	@Override
	public void dispose()
	{
		// After dispose, any further call throws a NullPointerException.
		inner = null;
	}

	@Override
	public Object next()
	{
		return nextString();
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
