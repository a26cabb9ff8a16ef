/*
 * Wraps a raw java.util.List and forwards each List call to it unchanged. It adds the helpers
 * addItem, insertItem, removeItem and removeAt as thin aliases over the same list, and it holds no
 * state beyond that one reference.
 */
package com.belvovio.editor.internal.c.a.i;

public class NonGenericList implements java.util.List
{
	private final java.util.List list;

	/**
	 * Keeps the caller's list itself, not a copy, so changes made through either reference are
	 * seen by both. A null argument is accepted here and fails only on first use, with a
	 * NullPointerException.
	 */
	public NonGenericList(java.util.List list)
	{
		this.list = list;
	}

	public java.util.List getList()
	{
		return this.list;
	}

	/**
	 * Returns the size after appending, not the index of the new item: on an empty list it returns
	 * 1, while the item sits at index 0.
	 */
	public int addItem(Object value)
	{
		this.list.add(value);
		return this.list.size();
	}

	@Override
	public void clear()
	{
		this.list.clear();
	}

	@Override
	public boolean contains(Object value)
	{
		return this.list.contains(value);
	}

	@Override
	public int indexOf(Object value)
	{
		return this.list.indexOf(value);
	}

	public void insertItem(int index, Object value)
	{
		this.list.add(index, value);
	}

	@Override
	public Object get(int index)
	{
		return this.list.get(index);
	}

    @Override
    public Object set(int index, Object element) {
        return this.list.set(index, element);
    }

    /**
     * Takes Object, so the call binds to List.remove(Object) and removes the first equal element
     * even when given an Integer; whether anything was removed is not reported.
     */
    public void removeItem(Object value)
	{
		this.list.remove(value);
	}

	/**
	 * Binds to remove(int) and discards the element that was removed.
	 */
	public void removeAt(int index)
	{
		this.list.remove(index);
	}

	@Override
	public int size() {
		return this.list.size();
	}

	@Override
	public boolean isEmpty() {
		return this.list.isEmpty();
	}

	@Override
	public Object[] toArray()
	{
		return this.list.toArray();
	}

	@Override
	public boolean add(Object value) {
		return this.list.add(value);
	}

	@Override
	public boolean remove(Object value) {
		return this.list.remove(value);
	}

	@Override
	public boolean containsAll(java.util.Collection collection)
	{
		return this.list.containsAll(collection);
	}

	@Override
	public boolean addAll(java.util.Collection collection)
	{
		return this.list.addAll(collection);
	}

	@Override
	public boolean addAll(int index, java.util.Collection collection)
	{
		return this.list.addAll(index, collection);
	}

	@Override
	public boolean removeAll(java.util.Collection collection)
	{
		return this.list.removeAll(collection);
	}

	@Override
	public boolean retainAll(java.util.Collection collection)
	{
		return this.list.retainAll(collection);
	}

	@Override
	public void add(int index, Object element)
	{
		this.list.add(index, element);
	}

	@Override
	public Object remove(int index)
	{
		return this.list.remove(index);
	}

	@Override
	public int lastIndexOf(Object value)
	{
		return this.list.lastIndexOf(value);
	}

	@Override
	public java.util.ListIterator<Object> listIterator()
	{
		return this.list.listIterator();
	}

	@Override
	public java.util.ListIterator<Object> listIterator(int index)
	{
		return this.list.listIterator(index);
	}

	@Override
	public java.util.List<Object> subList(int fromIndex, int toIndex)
	{
		return this.list.subList(fromIndex, toIndex);
	}

	@Override
	public java.util.Iterator iterator()
	{
		return this.list.iterator();
	}

	@Override
	public Object[] toArray(Object[] array)
	{
		return this.list.toArray(array);
	}
}
