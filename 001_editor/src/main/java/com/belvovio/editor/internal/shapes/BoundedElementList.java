/*
 * Collects evaluated query items, without duplicates, in a growable array that a width-by-height
 * limit can cap, and exposes them through an item iterator. setLimit must run first because it
 * allocates the array that add and createIterator read.
 */
package com.belvovio.editor.internal.shapes;

class BoundedElementList implements FormulaVisitor2
{
	protected QueryItem[] items;
	protected int count;
	protected int capacity = -1;

	/**
	 * Width 1 or height 1 makes the other side the capacity. Otherwise the capacity is the
	 * product, unless that would overflow int, where -1 means no cap; width of zero or less also
	 * gives -1. Example: 3 by 50 gives 150.
	 */
	public void setLimit(int width, int height)
	{
		if (width > 0)
		{
			if (width == 1)
			{
				this.capacity = height;
			}
			else if (height == 1)
			{
				this.capacity = width;
			}
			else if (height < Integer.MAX_VALUE / width)
			{
				this.capacity = width * height;
			}
			else
			{
				this.capacity = -1;
			}
		}
		else
		{
			this.capacity = -1;
		}
		// Starts with 64 slots, or fewer when the cap is smaller.
		items = new QueryItem[capacity < 0 ? 64 : Math.min(64, capacity)];
	}

	@Override
	public QueryItem getIterator()
	{
		return createIterator(true);
	}

	public QueryItem createIterator(boolean parseNumbers)
	{
		return new ItemArrayIterator(new ObjectSequence(items), parseNumbers, 0, count, 0, 1, NumberValue2.DEFAULT);
	}

	/**
	 * Scans backwards with matches, so it returns the highest matching index, or -1 when the list
	 * is empty or has no match.
	 */
	protected int indexOf(QueryItem obj)
	{
		int index = -1;
		if (count > 0)
		{
			int i = count - 1;
			while (i > -1)
			{
				if (items[i].matches(obj))
				{
					index = i;
					break;
				}
				i--;
			}
		}
		return index;
	}

	@Override
	public boolean contains(QueryItem obj, boolean b)
	{
		return indexOf(obj) > -1;
	}

	@Override
	public QueryItem add(QueryItem item, Area2 visitor, boolean traverseId)
	{
		// The evaluated form is what gets compared and stored, so duplicates are judged after
		// evaluation; the method returns null in every case.
		QueryItem evaluated = item.evaluate(visitor);
		if (indexOf(evaluated) > -1)
		{
			return null;
		}
		if (count == items.length)
		{
			// Growth doubles the length but never past the cap: with a cap of 150, 64 slots grow
			// to 128 and then to 150.
			QueryItem[] tempItems = new QueryItem[capacity < 0 ? count << 1 : Math.min(count << 1, capacity)];
			System.arraycopy(items, 0, tempItems, 0, count);
			items = tempItems;
		}
		items[count++] = evaluated;
		return null;
	}

	@Override
	public QueryItem addWithDepth(QueryItem o, Area2 visitor, boolean traverseId, int totalDepth)
	{
		return add(o, visitor, traverseId);
	}
}
