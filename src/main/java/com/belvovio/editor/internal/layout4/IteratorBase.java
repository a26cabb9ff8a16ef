package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * An iterator over page numbers that is its own Iterable, so the sequence it walks once can be
 * read with for-each as well as with hasNext and next.
 */
abstract class IteratorBase implements Iterable<Integer>, Iterator
{
	/**
	 * Gets the page the iterator stands on.
	 */
	public abstract Integer currentPage();

	@Override
	public final Iterator<Integer> iterator()
	{
		return this;
	}
}
