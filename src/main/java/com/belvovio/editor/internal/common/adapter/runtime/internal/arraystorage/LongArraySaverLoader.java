package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a long[] as one long per element, in index order. Load reads arr.length values into the
 * array it is given.
 */
class LongArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (long item : (long[]) ((long[])storage))
				o.writeLong(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			long[] arr = (long[])((long[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readLong();
		}
	}
}
