/*
 * Reports whether the wrapped PsStack holds any entries, or at least a given count, by reading its
 * size without changing it.
 */
package com.belvovio.editor.internal.opentype;

class BoundsChecker
{
	private PsStack _counter;

	public BoundsChecker(PsStack stack)
	{
		_counter = stack;
	}

	public final boolean hasMore()
	{
		return _counter.size() > 0;
	}

	public final boolean hasAtLeastTwo()
	{
		return hasAtLeast(2);
	}

	public final boolean hasAtLeast(int expected)
	{
		return _counter.size() >= expected;
	}
}
