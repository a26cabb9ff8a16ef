/*
 * Stores an object array at the cursor's position with Java serialization: save writes one object
 * stream holding each element in index order, and load reads back exactly as many objects as the
 * target array has slots, so that array must already have the saved length.
 */
package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.pagedstorage.DataCursor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class SerializableArraySaverLoader<T>
    extends ArraySaverLoader
{
	// Saves data of array to the DataCursor.

	@Override
	@SuppressWarnings("unchecked")
	public void save(Object storage, DataCursor o)
	{
		T[] arr = (T[])((T[])storage);
		// Holding o.lock keeps the position sync and the whole stream of writes together against
		// other code that locks the same cursor.
		synchronized (o.lock)
		{
			o.syncPosition();
			Stream stm = o.getStream();
			try
			{
				// Each save starts with a new serialization header, which the ObjectInputStream
				// built in load reads before the first element.
				ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(stm.toOutputStream()));
				try
				{
					for (T item : arr) {
						oos.writeObject(item);
					}
				} finally {
					// Closing flushes the buffered bytes into the cursor stream; without it the
					// last elements could stay in the buffer.
					oos.close();
				}
			}
			catch (java.io.IOException e)
			{
				throw new com.belvovio.editor.internal.c.a.n.system.exceptions.IO.IOException(e.getMessage(),e);
			}
		}
	}

	// Loads data of array from the DataCursor.

	@Override
	@SuppressWarnings("unchecked")
	public void load(Object storage, DataCursor o)
	{
		T[] arr = (T[])((T[])storage);
		// Taken from the runtime array (a String[] gives String.class), so the type check below
		// still works after erasure.
		Class<T> cls = (Class<T>)arr.getClass().getComponentType();

		synchronized (o.lock)
		{
			o.syncPosition();
			Stream stm = o.getStream();
			try
			{
				ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(stm.toInputStream()));
				try
				{
					for (int i = 0; i < arr.length; i++)
					{
						Object obj = ois.readObject();
						// A null or an object of another type leaves the slot null instead of
						// failing a cast.
						if (obj == null || !cls.isInstance(obj))
						{
							arr[i] = null;
							continue;
						}
						arr[i] = (T)obj;
					}
				}
				catch (ClassNotFoundException e)
				{
					throw new SerializationException(e.getMessage());
				}
				finally
				{
					ois.close();
				}
			}
			catch (java.io.IOException e)
			{
				throw new com.belvovio.editor.internal.c.a.n.system.exceptions.IO.IOException(e.getMessage(),  e);
			}
		}
	}

}
