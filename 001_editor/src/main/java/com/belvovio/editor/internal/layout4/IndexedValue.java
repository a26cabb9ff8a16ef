package com.belvovio.editor.internal.layout4;

/**
 * Pairs a field range with an integer index. Both are fixed at construction.
 */
final class IndexedValue
{
	private FieldRange target;
	private int index;

	IndexedValue(FieldRange range, int idx)
	{
		target = range;
		index = idx;
	}

	final FieldRange getTarget()
	{
		return target;
	}

	final int getIndex()
	{
		return index;
	}
}
