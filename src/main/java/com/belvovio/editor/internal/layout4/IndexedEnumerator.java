package com.belvovio.editor.internal.layout4;

/** 
 Base class that tracks the current enumerator position.
*/
abstract class IndexedEnumerator implements ResettableEnumerator
{
	private int index;

	protected IndexedEnumerator()
	{
		// Starts before the first element, so the index is -1 until moveNext is called.
		this.index = -1;
	}

	@Override
	public final boolean hasCurrent()
	{
		// Always true, whatever the position.
		return true;
	}

	/** 
	 Sets the enumerator to the initial position, which is before the first element in the collection.
	*/
	@Override
	public final void reset() throws Exception
	{
			index = -1;
	}

	/** 
	 Determines whether move to next element is possible.
	*/
	protected abstract boolean isAtEnd() throws Exception;

	/** 
	 Advances the enumerator to the next element of the collection.
	 
	 @return <c>true</c> if the enumerator was successfully advanced to the next element;
	 <c>false</c> if the enumerator has passed the end of the collection.
	*/
	@Override
	public final boolean moveNext() throws Exception
	{
		// Once at the end, further calls return false and leave the index unchanged.
		if (isAtEnd())
			return false;

		// The index advances before the second check, so the call that reaches the end still moves
		// it forward.
		index++;

		if (!isAtEnd())
			return true;
		else
			return false;
	}

	/** 
	 Gets an index of the current object in collection.
	*/
	protected final int getIndex()
	{
		return index;
	}

}
