package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores an int[] as one int per element, in index order. Load reads arr.length ints into the
 * given array.
 */
class IntArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (int item : (int[]) ((int[])storage))
				o.writeInt(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			int[] arr = (int[])((int[])storage);

			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readInt();
		}
	}
}
