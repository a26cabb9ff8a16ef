/*
 * Writes and reads an object array at a cursor's position through one ObjectStreamSerializer per
 * call, element by element in index order under the cursor's lock. Load fills the existing slots
 * and reads as many items as the array holds, so the array must have the saved length.
 */
package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.pagedstorage.DataCursor;
import com.belvovio.editor.internal.common.adapter.runtime.internal.serialization.ObjectStreamSerializer;

public class StructArraySaverLoader<T>
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	public void save(Object storage, DataCursor o)
	{
		T[] arr = (T[])((T[])storage);
		synchronized (o.lock)
		{
			o.syncPosition();
			Stream stm = o.getStream();
			ObjectStreamSerializer ser = new ObjectStreamSerializer();
			for (T item : arr)
				ser.serialize(stm, item);
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	public void load(Object storage, DataCursor o)
	{
		T[] arr = (T[])((T[])storage);
		ObjectStreamSerializer ser = new ObjectStreamSerializer();
		synchronized (o.lock)
		{
			o.syncPosition();
			Stream stm = o.getStream();
			for (int i = 0; i < arr.length; i++)
				arr[i] = (T)ser.deserialize(stm);
		}
	}
}
