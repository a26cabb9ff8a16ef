package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a float[] as one float per element, in index order. Load reads arr.length values into the
 * array it is given.
 */
class FloatArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (float item : (float[]) ((float[])storage))
				o.writeFloat(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			float[] arr = (float[])((float[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readFloat();
		}
	}
}
