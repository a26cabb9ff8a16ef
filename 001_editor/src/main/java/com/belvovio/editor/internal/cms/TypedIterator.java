package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;

public final class TypedIterator implements IEnumerator2
{
	private IEnumerator2 iterator;

	/**
	 * Initializes a new instance of the TypedIterator class over the iterator of the given collection of
	 * {@link CmsSignerInfo} instances.
	 */
	public TypedIterator(ICollection3 enumerable)
	{
		this.iterator = enumerable.iterator();
	}

	/**
	 * Gets the next {@link CmsSignerInfo} element in the collection.
	 */
	public CmsSignerInfo nextEntry()
	{
		return (CmsSignerInfo)this.iterator.next();
	}

	/**
	 * @return true if the iterator has more elements.
	 */
	@Override
	public boolean hasNext()
	{
		return this.iterator.hasNext();
	}

	/**
	 * Resets the underlying iterator.
	 */
	@Override
	public void reset()
	{
		this.iterator.reset();
	}

	/**
	 * Not supported; always throws {@link UnsupportedOperationException}.
	 */
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		return this.nextEntry();
	}
}
