/*
 * An ordered list of XmlNamespace entries that can be added to, iterated, cleared, counted and
 * copied. Adding goes through ListUtil.add. copy() builds a new list by calling copy() on each
 * entry in iteration order.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class ItemList4 implements Iterable<XmlNamespace>
{
	private ArrayList<XmlNamespace> items;

	public ItemList4()
	{
		items = new ArrayList<XmlNamespace>();
	}

	final void add(XmlNamespace value)
	{
		ListUtil.add(items, value);
	}



	@Override
	public final Iterator < XmlNamespace > iterator()
	{
		// Returns the backing list's own iterator.
		return items.iterator();
	}



	final void clear()
	{
		items.clear();
	}



	final int getCount()
	{
		return items.size();
	}

	/**
	 * Creates a deep copy of the list.
	 */
	final ItemList4 copy()
	{
		ItemList4 clone = new ItemList4();

		for (XmlNamespace item : this)
		{
			clone.add(item.copy());
		}

		return clone;
	}
}
