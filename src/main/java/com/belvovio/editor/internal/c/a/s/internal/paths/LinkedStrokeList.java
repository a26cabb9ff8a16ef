/*
 * Keeps StrokeItems in a LinkedList that grows at either end; both of its iterators support
 * remove, which the draw loops in AbstractPath use to consume items.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;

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
		// Each item goes through the StrokeItem copy constructor, so type changes on the copy do
		// not reach the original.
		LinkedStrokeList copy = new LinkedStrokeList();
		for (StrokeItem item : items)
		{
			copy.items.add(new StrokeItem(item));
		}
		return copy;
	}

	@Override
	public Iterator<StrokeItem> iterator()
	{
		return items.listIterator();
	}

	@Override
	public Iterator<StrokeItem> descendingIterator()
	{
		return items.descendingIterator();
	}

	@Override
	public int size()
	{
		return items.size();
	}
}
