/*
 * Keeps an ordered list of XPS elements of one type and passes visits and disposal down to every
 * item. Each public method first checks that the list, and where given the item, is not disposed.
 * Several of them report an index or count to the package context through update before changing
 * or reading the list.
 */
package com.belvovio.editor.internal.xps;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract generic class for lists of elements
 *
 */
public abstract class XpsElementList<T extends XpsElement> extends XpsElement
{
	private List<T> items = new ArrayList<T>();

	XpsElementList(PackageContext context)
	{
		super(context);
	}

	List<T> getItems()
	{
		// Returns the live list, so changes made through it skip the disposal checks and context
		// updates.
		return items;
	}

	void copyFrom(XpsElementList<T> other)
	{
		for(XpsElement item : other.items)
		{
			// Each item is deep-copied into this list's context and appended, so items already
			// here are kept.
			add((T)item.copy(true, context));
		}
	}

	public T add(T item)
	{
		checkNotDisposed();
		item.checkNotDisposed();
		// Reports the size the list will have after the add.
		context.update(size() + 1);
		items.add(item);
		return item;
	}

	public T remove(T item)
	{
		checkNotDisposed();
		item.checkNotDisposed();
		// Removes only the first equal entry; an absent item is returned without error.
		items.remove(item);
		return item;
	}

	public T insert(int index, T item)
	{
		checkNotDisposed();
		item.checkNotDisposed();
		// The context is updated before the bounds check, so the update runs even for an index
		// that then throws.
		context.update(size() + 1);
		if(index < 0 || index > size())
			throw new IndexOutOfBoundsException("Index out of range: " + index + ".");
		items.add(index, item);
		return item;
	}

	public T removeAt(int index)
	{
		checkNotDisposed();
		// Unlike get, which passes index + 1, this passes the index itself.
		context.update(index);
		if(index >= 0 && index < size())
		{
			XpsElement item = (XpsElement)items.get(index);
			items.remove(index);
			return (T)item;
		}
		else
			throw new IndexOutOfBoundsException("Index out of range: " + index + ".");
	}

	@Override
	void accept(XpsVisitor visitor)
	{
		for(XpsElement item : items)
			item.accept(visitor);
	}

	public T get(int index)
	{
		checkNotDisposed();
		context.update(index + 1);
		return items.get(index);
	}

	public int size()
	{
		checkNotDisposed();
		return items.size();
	}

	@Override
	void dispose()
	{
		// Items are disposed before the list itself.
		for(XpsElement item : items)
			item.dispose();
		super.dispose();
	}
}
