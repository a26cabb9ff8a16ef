package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Stores a byte[] as its raw bytes, in index order. Load reads arr.length bytes into the given
 * array.
 */
class ByteArraySaverLoader
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			byte[] arr = (byte[])storage;
			o.writeBytes(arr, 0, arr.length);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		synchronized (o.lock)
		{
			o.syncPosition();
			byte[] arr = (byte[])storage;
			o.readBytes(arr, 0, arr.length);
		}
	}
}
