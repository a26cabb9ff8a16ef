/*
 * Stores Value entries under integer ids in an ObjectDictionary, together with an objectId fixed
 * at construction. The put, contains and get calls pass straight through to the dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.graphics3.Value;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

public class ObjectTable implements ObjectStore
{
	private int objectId;
	private ObjectDictionary<Integer, Value> objects;

	public ObjectTable(int objectId)
	{
		this.objectId = objectId;
		objects = new ObjectDictionary<Integer, Value>();
	}

	@Override
	public int getObjectId()
	{
		return objectId;
	}

	@Override
	public void putObject(int id, Value value)
	{
		// The int id is boxed to an Integer key, so lookups use Integer equality.
		objects.setValue(id, value);
	}

	@Override
	public boolean containsObject(int id)
	{
		return objects.containsKey(id);
	}

	@Override
	public Value getObject(int id)
	{
		return objects.getValue(id);
	}
}
