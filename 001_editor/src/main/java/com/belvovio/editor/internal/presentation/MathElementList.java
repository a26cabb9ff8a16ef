/*
 * Holds an ordered collection of math elements by delegating every IMathElementCollection
 * operation straight to one internal List. It adds no checks of its own, so index ranges, null
 * handling and duplicates follow that list's rules.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class MathElementList implements IMathElementCollection
{
	/**
	 * This list is set once by a constructor and never replaced; only its contents change.
	 */
	private final List<IMathElement> items;

	public MathElementList()
	{
		items = new List<IMathElement>();
	}

	public MathElementList(int capacity)
	{
		items = new List<IMathElement>(capacity);
	}

	/**
	 * The list is filled from the given source at construction time.
	 */
	public MathElementList(IGenericEnumerable<IMathElement> source)
	{
		items = new List<IMathElement>(source);
	}

	@Override
	public final IMathElement get_Item(int index)
	{
		return items.get_Item(index);
	}
	public final void setElementAt(int index, IMathElement value)
	{
		items.set_Item(index, value);
	}


	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final void add(IMathElement value)
	{
		items.addItem(value);
	}

	@Override
	public final int indexOf(IMathElement value)
	{
		return items.indexOf(value);
	}

	@Override
	public final void insert(int index, IMathElement value)
	{
		items.insertItem(index, value);
	}

	@Override
	public final void clear()
	{
		items.clear();
	}

	@Override
	public final boolean contains(IMathElement value)
	{
		return items.containsItem(value);
	}

	@Override
	public final boolean remove(IMathElement value)
	{
		return items.removeItem(value);
	}

	@Override
	public final void removeAt(int index)
	{
		items.removeAt(index);
	}

	@Override
	public final void copyTo(IMathElement[] array, int arrayIndex)
	{
		items.copyToTArray(array, arrayIndex);
	}

	@Override
	public final IGenericEnumerator<IMathElement> iterator()
	{
		return items.iterator();
	}

	/**
	 * Unlike iterator, which returns the list's iterator(), this returns its iteratorJava(); both
	 * read the same internal list.
	 */
	public final IGenericEnumerator<IMathElement> javaIterator()
	{
		return items.iteratorJava();
	}
}
