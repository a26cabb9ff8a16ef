package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a short[] as one short per element, in index order. Load reads arr.length values into the
 * array it is given.
 */
class ShortArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (short item : (short[]) ((short[])storage))
				o.writeShort(item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			short[] arr = (short[])((short[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readShort();
		}
	}
}
