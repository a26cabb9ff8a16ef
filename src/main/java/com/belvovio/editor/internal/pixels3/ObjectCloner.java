package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.io2.MemoryStream2;

/**
 * Provides method for making object's copy.
 */
public class ObjectCloner
{
	/**
	 * Creates object copy.
	 * 
	 * @param cloningObject Object to be cloned.
	 * @return Object copy.
	 */
	public static Object cloneObject(Object cloningObject)
	{
		// Deep copy by a serialize/deserialize round trip, so the whole object graph must be
		// serializable by BinaryFormatter.
		ArgumentGuard.requireNotNull(cloningObject, "cloningObject");

		Object cloneObject = null;
		com.belvovio.editor.internal.c.a.s.internal.serialization.BinaryFormatter binaryFormatter = new com.belvovio.editor.internal.c.a.s.internal.serialization.BinaryFormatter();

		MemoryStream2 memoryStream = new MemoryStream2();
		try
		{
			binaryFormatter.serialize(memoryStream, cloningObject);
			// Rewinds so deserialization starts at the first serialized byte.
			memoryStream.seek(0L, 0);
			cloneObject = binaryFormatter.deserialize(memoryStream);
		}
		finally
		{
			if (memoryStream != null)
			{
				memoryStream.dispose();
			}
		}
		return cloneObject;
	}
}
