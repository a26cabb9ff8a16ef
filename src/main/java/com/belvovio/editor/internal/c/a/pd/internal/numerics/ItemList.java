package com.belvovio.editor.internal.c.a.pd.internal.numerics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an ordered list of delegates; the same value may be added more than once.
 */
public abstract class ItemList<T extends MulticastDelegate2>
{

	protected final List<T> items = new ArrayList<T>();
	
	public void set(T value)
	{
		// Replaces every registered item with this single value.
		items.clear();
		items.add(value);
	}

	public void add(T value)
	{
		items.add(value);
	}
	
	public void remove(T value)
	{
		// Removes only the first item equal to value; an item that is not present is ignored.
		items.remove(value);
	}
	
	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	/**
	 * The registered items in order: the list itself, so dispatchers walk the live registrations.
	 */
	public List<T> getItems()
	{
		return items;
	}
}
