/*
 * Keeps a growable array of ListEntry items with a separate count of used slots. Adding grows the
 * array on demand, reads check the index against the count, and toString joins the items with
 * single spaces.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ObjectList
{
	private ListEntry[] items;
	private int count;

	/**
	 * One shared zero-length array serves every list made by the public constructor, so such lists
	 * allocate nothing until the first add.
	 */
	private static ListEntry[] emptyItems;

	static
	{
		ObjectList.emptyItems = new ListEntry[0];
	}

	/**
	 * Starts with 16 slots, avoiding the first few reallocations that an empty list would need.
	 */
	public static ObjectList create()
	{
		ObjectList pile = new ObjectList(16);
		return pile;
	}

	private ObjectList(int capacity)
	{
		MapUtil.checkPositive(capacity, "capacity");
		this.items = new ListEntry[capacity];
	}

	public ObjectList()
	{
		this.items = ObjectList.emptyItems;
	}

	public final void add(ListEntry item)
	{
		ensureCapacity(this.count + 1);
		this.items[this.count++] = item;
	}

	private void checkIndex(int index)
	{
		// Valid indexes run from 0 to count minus 1; slots past count may hold stale or null
		// entries and are never returned.
		MapUtil.checkRange(index, 0, count - 1, "index");
	}

	private void ensureCapacity(int min)
	{
		if (this.items.length >= min)
			return;

		// Growth starts at 4 slots and then doubles: a full 16-slot array asked for 17 grows to
		// 32.
		int num = this.items.length == 0 ? 4 : this.items.length << 1;
		if (num < min)
			num = min;
		setCapacity(num);
	}

	@Override
	public final String toString()
	{
		StringBuilder buffer = new StringBuilder();

		for (int i = 0; i < this.count; ++i)
		{
			if (i != 0)
			{
				MapUtil.append(buffer, " ");
			}
			MapUtil.appendItem(buffer, items[i]);
		}
		return buffer.toString();
	}

	private void setCapacity(int value)
	{
		if (value == this.items.length)
			return;

		MapUtil.checkPositive(value, "value");
		// Shrinking below the number of stored items would drop entries, so it is rejected.
		if (value < this.count)
			throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
		if (value > 0)
		{
			ListEntry[] items = new ListEntry[value];
			// Only the used slots are copied; the rest of the new array stays null.
			if (this.count > 0)
				ArrayUtil2.copy(this.items, 0, items, 0, this.count);
			this.items = items;
		}
		else
			this.items = ObjectList.emptyItems;
	}

	public final int getCount()
	{
		return count;
	}

	public final ListEntry get(int index)
	{
		checkIndex(index);
		return this.items[index];
	}
}
