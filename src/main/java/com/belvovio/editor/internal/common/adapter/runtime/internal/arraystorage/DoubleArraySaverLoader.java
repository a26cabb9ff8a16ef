package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a double[] as one double per element, in index order. Load reads arr.length values into
 * the array it is given.
 */
class DoubleArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (double item : (double[]) ((double[])storage))
				o.writeDouble(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			double[] arr = (double[])((double[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readDouble();
		}
	}
}
