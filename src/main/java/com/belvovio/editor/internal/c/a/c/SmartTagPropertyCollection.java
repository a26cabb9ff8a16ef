/*
 * Keeps the named properties of one smart tag in insertion order, matching names
 * case-insensitively.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SmartTagPropertyCollection extends CollectionBase<SmartTagProperty>
{
	/** 
	 defines the collection of properties that are associated with a particular smart tag.

	*/
	@Override
	public SmartTagProperty get(int index)
	{
		return InnerList.get(index);
	}

	/**
	 * Returns the first property whose name matches, or null when none does.
	 */
	public SmartTagProperty get(String name)
	{
		for (int i = 0; i < getCount(); i++)
		{
			SmartTagProperty property = InnerList.get(i);
			if (StringUtil.compare(property.getName(), name, true) == 0)
			{
				return property;
			}
		}
		return null;
	}

	/**
	 * Works as an upsert so names stay unique: add("a","1") then add("A","2") leaves one property,
	 * value "2", and both calls return index 0.
	 */
	public int add(String name, String value)
	{
		for (int i = 0; i < getCount(); i++)
		{
			SmartTagProperty property = InnerList.get(i);
			if (StringUtil.compare(property.getName(), name, true) == 0)
			{
				property.setValue(value);
				return i;
			}
		}

		SmartTagProperty property = new SmartTagProperty(name, value);
		ListUtil.addItem(InnerList, property);
		return getCount() - 1;
	}
}
