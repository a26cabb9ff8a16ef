/*
 * Stores raw XML attributes keyed by name for one element. Lookups by a name that is not present
 * return null rather than throwing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class ResourceMap
{
	private Dictionary2<String, ResourceAttribute> entries;

	public ResourceMap()
	{
		entries = new Dictionary2<String, ResourceAttribute>();
	}

	public int getCount()
	{
		return entries.size();
	}

	public String getValue(String name)
	{
		if (entries.containsKey(name))
			return entries.get_Item(name).getValue();

		return null;
	}

	public void addAttribute(ResourceAttribute attribute)
	{
		// The key is taken from the attribute's own name.
		entries.addItem(attribute.getName(), attribute);
	}

	public String findValue(String name)
	{
		// Behaves the same as getValue. Both check containsKey first, so a missing name yields
		// null.
		if (entries.containsKey(name))
			return entries.get_Item(name).getValue();

		return null;
	}

	public boolean containsKey(String name)
	{
		return entries.containsKey(name);
	}
}
