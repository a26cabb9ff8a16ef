package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a char[] as one char per element, in index order. Load reads exactly arr.length chars
 * into the given array.
 */
class PrimitiveCharArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (char item : (char[]) ((char[])storage))
				o.writeChar(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			char[] arr = (char[])((char[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readChar();
		}
	}
}
