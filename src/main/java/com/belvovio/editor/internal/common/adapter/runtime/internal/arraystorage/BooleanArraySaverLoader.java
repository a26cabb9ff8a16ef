package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a Boolean[] as one boolean per element, in index order. Load overwrites every slot of the
 * array it is given.
 */
class BooleanArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			for (Boolean item : (Boolean[]) ((Boolean[])storage))
				o.writeBoolean(item.booleanValue());
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			Boolean[] arr = (Boolean[])((Boolean[])storage);
			for (int i = 0; i < arr.length; i++)
				arr[i] = o.readBoolean();
		}
	}
}
