package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/**
 * A table of positions (boundaries) and the items between them, as the word-processing binary
 * format stores them: n items lie between n + 1 ascending boundaries, item i spanning boundaries i
 * and i + 1.
 */
public class IteratorSource
{
	private final ArrayList<Integer> boundaries = new ArrayList<Integer>();
	private final ArrayList<Object> items = new ArrayList<Object>();

	protected IteratorSource()
	{
	}

	public final int getBoundaryCount()
	{
		return boundaries.size();
	}

	public final int getItemCount()
	{
		return items.size();
	}

	/**
	 * The number of items.
	 */
	public final int size()
	{
		return items.size();
	}

	public final int getBoundary(int index)
	{
		return boundaries.get(index);
	}

	public final void setBoundary(int index, int value)
	{
		boundaries.set(index, value);
	}

	/**
	 * Appends a boundary with no item after it (the first boundary of the table).
	 */
	public final void add(int boundary)
	{
		boundaries.add(boundary);
	}

	public Object getItem(int index)
	{
		return items.get(index);
	}

	/**
	 * Appends an item that ends at the given boundary.
	 */
	public final void setItem(int endBoundary, Object item)
	{
		boundaries.add(endBoundary);
		items.add(item);
	}

	/**
	 * Inserts an item that starts at the given position, in a table that keeps one position per
	 * item: the positions stay ascending, and the item goes after those at the same position.
	 *
	 * @return the index of the inserted item.
	 */
	public final int insert(int position, Object item)
	{
		int index = items.size();
		while (index > 0 && boundaries.get(index - 1) > position)
			index--;
		boundaries.add(index, position);
		items.add(index, item);
		return index;
	}

	/**
	 * Moves the last boundary, the end of the last item, to the given position.
	 */
	public final void setLimit(int limit)
	{
		boundaries.set(boundaries.size() - 1, limit);
	}
}
