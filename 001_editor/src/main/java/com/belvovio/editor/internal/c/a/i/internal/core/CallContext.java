/*
 * Keeps one shared context, created on first use by getInstance, that holds an array of
 * ResourceLoader slots and a string-keyed table of objects. Code reads the table through getData
 * and writes it through setData.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.compat.net.runtime.internal.handles.DataHandle;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public final class CallContext
{
	private static CallContext instance = null;
	private ResourceLoader[] slots;
	private final Dictionary<String, Object> table = new Dictionary<String, Object>();
	
	private CallContext()
	{
	}

	public static CallContext getInstance()
	{
		if (instance == null)
		{
			instance = new CallContext();
		}
		return instance;
	}

	public ResourceLoader[] getSlots()
	{
		return slots;
	}
	
	public void setSlots(ResourceLoader[] slots)
	{
		this.slots = slots;
	}

	public Object getData(String handle)
	{
		// The one-element array acts as the out parameter for tryGetValue. It starts as null, so a
		// handle with no entry yields null.
		Object[] result = new Object[] {null};
		table.tryGetValue(handle, result);
		return result[0];
	}

	public void setData(String handle, Object data)
	{
		table.set_Item(handle, data);
	}

	public DataHandle createDataHandle()
	{
		return new DataHandle();
	}
}
