/*
 * Keeps named values as a list of JsonMember in insertion order and finds them by linear search
 * with StringHelper.areEqual. A put with an existing name replaces that member's value instead of
 * adding a second member.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;

class JsonObject extends IndexedValue2
{
	ArrayList entries;
	
	public JsonObject()
	{
		this.entries = new ArrayList();
	}
	
	@Override
	int getIndex()
	{
		return 5;
	}
	
	/**
	 * True for an empty object, or when every member's value is null or reports index 0.
	 */
	boolean allBlank()
	{
		if (this.entries.size() == 0)
		{
			return true;
		}
		
		for (JsonMember m : (ArrayList<JsonMember>) this.entries)
		{
			if (m.value != null && m.value.getIndex() != 0)
			{
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	Object getValue()
	{
		return this.entries;
	}
	
	public int count()
	{
		return this.entries.size();
	}
	
	public void put(String key, IndexedValue2 value)
	{
		// Null is stored as EmptyValue.INSTANCE, so put never stores a null value.
		IndexedValue2 realValue = value == null ? EmptyValue.INSTANCE : value;
		
		for (JsonMember m : (ArrayList<JsonMember>) this.entries)
		{
			if (StringHelper.areEqual(m.name, key))
			{
				m.value = realValue;
				return;
			}
		}
		
		this.entries.add(new JsonMember(key, realValue));
	}
	
	/**
	 * A missing key gives null when allowNull is true and EmptyValue.INSTANCE otherwise.
	 */
	IndexedValue2 get(String key, boolean allowNull)
	{
		for (JsonMember m : (ArrayList<JsonMember>) this.entries)
		{
			if (StringHelper.areEqual(m.name, key))
			{
				return m.value;
			}
		}
		
		return allowNull ? null : EmptyValue.INSTANCE;
	}
}
