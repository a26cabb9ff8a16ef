package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a boolean[] as one boolean per element, in index order. Load reads exactly arr.length
 * values back into the given array.
 */
class PrimitiveBooleanArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (boolean item : (boolean[]) ((boolean[])storage))
				o.writeBoolean(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			boolean[] arr = (boolean[])((boolean[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readBoolean();
		}
	}
}
