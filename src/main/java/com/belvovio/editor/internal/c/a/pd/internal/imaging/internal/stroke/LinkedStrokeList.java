/*
 * Backed by a java.util.LinkedList, which gives constant-time adds at both ends and iterators that
 * support remove, as the builders' drain loops need.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import java.util.Iterator;
import java.util.LinkedList;

public class LinkedStrokeList implements StrokeList
{
	private LinkedList<StrokeItem> items = new LinkedList<StrokeItem>();

	@Override
	public void addFirst(StrokeItem item)
	{
		items.addFirst(item);
	}

	@Override
	public void addLast(StrokeItem item)
	{
		items.addLast(item);
	}

	@Override
	public StrokeList copy()
	{
		// Deep copy: each item is rebuilt by the copy constructor, which also copies its
		// coordinate array, so editing the copy leaves this list unchanged.
		LinkedStrokeList result = new LinkedStrokeList();

		for (StrokeItem item : items)
		{
			result.items.add(new StrokeItem(item));
		}

		return result;
	}

	@Override
	public Iterator<StrokeItem> forwardIterator()
	{
		return items.listIterator();
	}

	@Override
	public Iterator<StrokeItem> reverseIterator()
	{
		return items.descendingIterator();
	}

	@Override
	public int size()
	{
		return items.size();
	}

	@Override
	public void clear()
	{
		items.clear();
	}
}
