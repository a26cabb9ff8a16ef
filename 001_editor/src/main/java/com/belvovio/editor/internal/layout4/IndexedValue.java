/*
 * Pairs a DocumentRange with an integer index, both set once in the constructor and only read
 * afterwards.
 */
package com.belvovio.editor.internal.layout4;

final class IndexedValue
{
	private DocumentRange target;
	private int index;

	IndexedValue(DocumentRange range, int idx)
	{
		target = range;
		index = idx;
	}

	final DocumentRange getTarget()
	{
		return target;
	}

	final int getIndex()
	{
		return index;
	}
}
