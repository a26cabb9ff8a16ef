package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Writes the elements of one kind of array to a DataCursor and reads them back. SaverLoaderFactory
 * picks the subclass that fits the array's element type.
 */
public abstract class ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	public abstract void save(Object storage, DataCursor o);

	// Loads data of array from the DataCursor.

	public abstract void load(Object storage, DataCursor o);
}
