/*
 * Adapts a java.util.List to the List interface by forwarding each call to the list given to the
 * constructor. Changes made through the wrapper and through getList() act on the same list.
 * Besides the standard methods, it offers addItem, insertItem, removeItem and removeAt, which also
 * forward to add and remove.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Wrapper for the java utility list.
 */
public class ListWrapper implements List
{
	/**
	 * List.
	 */
	private final List list;

	/**
	 * Initializes a new instance of the {@link ListWrapper} class.
	 * 
	 * @param list List.
	 */
	public ListWrapper(List list) 
	{
		// The list is stored without a copy or a null check, so a null list makes later calls
		// throw NullPointerException.
		this.list = list;
	}

	/**
	 * Gets the list.
	 */
	public List getList() 
	{
		return list;
	}

	public int addItem(final Object value)
	{
		list.add(value);
		// Returns the size after adding, not the new item's index: on an empty list the result is
		// 1, while the item sits at index 0.
		return list.size();
	}

	@Override
	public void clear()
	{
		list.clear();
	}

	@Override
	public boolean contains(final Object item)
	{
		return list.contains(item);
	}

	@Override
	public int indexOf(final Object value) 
	{
		return list.indexOf(value);
	}

	public void insertItem(final int index, final Object value)
	{
		// Shifts the element at index and those after it one place right; index may equal size()
		// to append.
		list.add(index, value);
	}

	@Override
	public Object get(int index)
	{
		return list.get(index);
	}

	@Override
	public Object set(final int index, final Object element) {
		return list.set(index, element);
	}

	public void removeItem(Object value)
	{
		// Removes only the first element equal to value, and the boolean result is dropped.
		list.remove(value);
	}

	public void removeAt(final int index) 
	{
		// Uses remove(int), so the element at that position is removed and discarded rather than
		// an element equal to the index.
		list.remove(index);
	}

	@Override
	public int size()
	{
		return list.size();
	}

	@Override
	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	@Override
	public Object[] toArray()
	{
		return list.toArray();
	}

	@Override
	public boolean add(final Object e)
	{
		return list.add(e);
	}

	@Override
	public boolean remove(final Object o)
	{
		return list.remove(o);
	}

	@Override
	public boolean containsAll(final Collection c)
	{
		return list.containsAll(c);
	}

	@Override
	public boolean addAll(final Collection c) 
	{
		return list.addAll(c);
	}

	@Override
	public boolean addAll(final int index, final Collection c)
	{
		return list.addAll(index, c);
	}

	@Override
	public boolean removeAll(final Collection c)
	{
		return list.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection c)
	{
		return list.retainAll(c);
	}

	@Override
	public void add(final int index, final Object element)
	{
		list.add(index, element);
	}

	@Override
	public Object remove(final int index)
	{
		return list.remove(index);
	}

	@Override
	public int lastIndexOf(final Object o)
	{
		return list.lastIndexOf(o);
	}

	@Override
	public ListIterator<Object> listIterator() 
	{
		return list.listIterator();
	}

	@Override
	public ListIterator<Object> listIterator(final int index)
	{
		return list.listIterator(index);
	}

	@Override
	public List<Object> subList(final int fromIndex, final int toIndex)
	{
		// The sublist is a view backed by the wrapped list, not by this wrapper.
		return list.subList(fromIndex, toIndex);
	}

	@Override
	public Iterator iterator() 
	{
		return list.iterator();
	}

	@Override
	public Object[] toArray(final Object[] a)
	{
		return list.toArray(a);
	}
}
