package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a Character[] as one char per element, in index order. The length of the array passed to
 * load fixes how many chars are read.
 */
class CharacterArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (Character item : (Character[]) ((Character[])storage))
				o.writeChar(item.charValue());
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			Character[] arr = (Character[])((Character[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readChar();
		}
	}
}
