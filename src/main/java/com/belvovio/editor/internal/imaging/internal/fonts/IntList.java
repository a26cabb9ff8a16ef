/*
 * A growable list of primitive int values backed by an array, with bounds-checked access, search,
 * insertion, removal, reversal and sorting over the used prefix. items holds the capacity and
 * count is how many leading slots are in use. Growth goes through ensureCapacity, which doubles
 * the array, and removeAt and removeRange zero the slots they vacate. Range methods check index
 * and count against count before handing the used slice to the array helpers. Nothing is locked;
 * getSyncRoot only supplies an object that callers can synchronize on.
 */
package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.support.internal.ArrayUtil;

public class IntList
{
	/**
	 * Only indexes below count hold list values; the array length is the capacity.
	 */
	private int[] items;
	private int count;
	private final Object syncRoot = new Object();
	private static final int _defaultCapacity = 16;

	public IntList()
	{
		items = new int[_defaultCapacity];
	}

	/**
	 * Zero is allowed and gives an empty array; the first add then grows it to 16.
	 */
	public IntList(int capacity)
	{
		if (capacity < 0)
			throw new ArgumentOutOfRangeException("capacity");

		items = new int[capacity];
	}

	public int getCapacity()
	{
		return items.length;
	}

	/**
	 * Rejects any capacity below count, so no values are lost. Zero, reachable only when count is
	 * 0, resets to 16 slots rather than an empty array. For example, trimToSize on an empty list
	 * with capacity 32 leaves capacity 16.
	 */
	public void setCapacity(int value)
	{
		if (value != items.length)
		{
			if (value < count)
				throw new ArgumentOutOfRangeException("value");
			if (value > 0)
			{
				int[] newItems = new int[value];
				if (count > 0)
					System.arraycopy(items, 0, newItems, 0, count);
				items = newItems;
			}
			else
			{
				items = new int[_defaultCapacity];
			}
		}
	}

	public int getCount()
	{
		return count;
	}

	public boolean isFixedSize()
	{
		return false;
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public boolean isSynchronized()
	{
		return false;
	}

	public Object getSyncRoot()
	{
		return syncRoot;
	}

	public int getItem(int index)
	{
		if (index < 0 || index >= count)
			throw new ArgumentOutOfRangeException("index");

		return items[index];
	}

	public void setItem(int index, int value)
	{
		if (index < 0 || index >= count)
			throw new ArgumentOutOfRangeException("index");

		items[index] = value;
	}

	/**
	 * Returns the index the value was stored at, which is the count before the add.
	 */
	public int add(int value)
	{
		if (count == items.length)
		{
			ensureCapacity(count + 1);
		}

		items[count] = value;
		return count++;
	}

	/**
	 * Searches count elements starting at index. The check this.count - index < count rejects
	 * slices that run past the used values: with 5 values, index 3 and count 3 throws.
	 */
	public int indexOfRange(int index, int count, int value)
	{
		if (index < 0 || count < 0)
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");

		if (this.count - index < count)
			throw new ArgumentException("index and count");

		return ArrayUtil.indexOf(items, index, count, value);
	}

	/**
	 * Searches for the value and returns the index of its first occurrence.
	 *
	 * @param value The value to locate.
	 */
	public int indexOf(int value)
	{
		return indexOfRange(0, getCount(), value);
	}

	/**
	 * Zeroes only the used slots; the capacity is kept.
	 */
	public void clear()
	{
		ArrayUtils.clear(ArrayUtils.wrap(items), 0, count);
		count = 0;
	}

	/**
	 * The copy's capacity equals count exactly, so its first add grows it: 5 values give capacity
	 * 5, then 10 after one add.
	 */
	public IntList copy()
	{
		IntList list = new IntList(count);
		list.count = count;
		System.arraycopy(items, 0, list.items, 0, count);
		return list;
	}

	public boolean contains(int item)
	{
		for (int i = 0; i < count; i++)
		{
			if (item == items[i])
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Grows to twice the current length, or 16 from an empty array, but never below min. Length 16
	 * with min 17 gives 32, and length 0 gives 16.
	 */
	private void ensureCapacity(int min)
	{
		if (items.length < min)
		{
			int num = (items.length == 0) ? _defaultCapacity : (items.length * 2);
			if (num < min)
			{
				num = min;
			}

			setCapacity(num);
		}
	}

	public int indexOfValue(int value)
	{
		return ArrayUtils.indexOf(ArrayUtils.wrap(items), value, 0, count);
	}

	/**
	 * A startIndex equal to count is allowed and searches an empty slice.
	 */
	public int indexOfFrom(int value, int startIndex)
	{
		if (startIndex > count)
			throw new ArgumentOutOfRangeException("startIndex");

		return ArrayUtils.indexOf(ArrayUtils.wrap(items), value, startIndex, count - startIndex);
	}

	public int indexOfFromCount(int value, int startIndex, int count)
	{
		if (startIndex + count > this.count)
			throw new ArgumentOutOfRangeException("count");

		return ArrayUtils.indexOf(ArrayUtils.wrap(items), value, startIndex, count);
	}

	/**
	 * An index equal to count appends. Values from index onward shift one slot right before the
	 * new value is written.
	 */
	public void insert(int index, int value)
	{
		if (index < 0 || index > count)
			throw new ArgumentOutOfRangeException("index");

		if (count == items.length)
		{
			ensureCapacity(count + 1);
		}
		if (index < count)
		{
			System.arraycopy(items, index, items, index + 1, count - index);
		}

		items[index] = value;
		count++;
	}

	/**
	 * Searches backward from the last value over the whole list. On an empty list lastIndexOfRange
	 * returns -1 before any argument check.
	 */
	public int lastIndexOf(int value)
	{
		return lastIndexOfRange(value, count - 1, count);
	}

	/**
	 * Searches backward from startIndex down to index 0.
	 */
	public int lastIndexOfFrom(int value, int startIndex)
	{
		if (startIndex >= count)
			throw new ArgumentOutOfRangeException("startIndex");

		return lastIndexOfRange(value, startIndex, startIndex + 1);
	}

	/**
	 * Searches backward over count elements ending at startIndex, so count may be at most
	 * startIndex + 1. For example, startIndex 4 allows count up to 5, covering indexes 4 down to
	 * 0.
	 */
	public int lastIndexOfRange(int value, int startIndex, int count)
	{
		if (this.count == 0)
			return -1;

		if ((startIndex < 0) || (count < 0))
			throw new ArgumentOutOfRangeException((startIndex < 0) ? "startIndex" : "count");

		if ((startIndex >= this.count) || (count > (startIndex + 1)))
			throw new ArgumentOutOfRangeException((startIndex >= this.count) ? "startIndex" : "count");

		return ArrayUtils.lastIndexOf(ArrayUtils.wrap(items), value, startIndex, count);
	}

	/**
	 * Removes only the first occurrence; an absent value is a no-op.
	 */
	public void remove(int value)
	{
		int index = indexOfValue(value);
		if (index >= 0)
			removeAt(index);
	}

	/**
	 * Shifts later values left by one and zeroes the freed last slot.
	 */
	public void removeAt(int index)
	{
		if (index < 0 || index >= count)
			throw new ArgumentOutOfRangeException("index");

		count--;
		if (index < count)
			System.arraycopy(items, index + 1, items, index, count - index);

		items[count] = 0;
	}

	/**
	 * Shifts the tail left over the removed span, then zeroes every slot between the new and old
	 * count. With 6 values, removeRange(1, 2) moves indexes 3-5 to 1-3 and zeroes 4 and 5.
	 */
	public void removeRange(int index, int count)
	{
		if (index < 0 || count < 0)
			throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");

		if (this.count - index < count)
			throw new ArgumentException("index and count");

		if (count > 0)
		{
			int i = this.count;
			this.count = this.count - count;
			if (index < this.count)
				System.arraycopy(this.items, index + count, this.items, index, this.count - index);

			while (i > this.count)
				this.items[--i] = 0;
		}
	}

	public void reverse()
	{
		reverseRange(0, getCount());
	}

	public void reverseRange(int index, int count)
	{
		if (index < 0 || count < 0)
			throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");

		if (this.count - index < count)
			throw new ArgumentException("index and count");

		ArrayUtils.reverse(ArrayUtils.wrap(items), index, count);
	}

	public void sort()
	{
		sortRange(0, getCount());
	}

	public void sortRange(int index, int count)
	{
		if (index < 0 || count < 0)
			throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");

		if (this.count - index < count)
			throw new ArgumentException("index and count");

		ArrayUtils.sort(ArrayUtils.wrap(items), index, count);
	}

	/**
	 * Returns a new array of exactly count values, separate from the backing array.
	 */
	public int[] toArray()
	{
		int[] array = new int[count];
		System.arraycopy(items, 0, array, 0, count);
		return array;
	}

	/**
	 * On an empty list this resets the capacity to 16 rather than 0, because of the rule in
	 * setCapacity.
	 */
	public void trimToSize()
	{
		setCapacity(count);
	}

	@Override
	public String toString()
	{
		// Values are written in order, separated by single spaces with no trailing space; an empty
		// list gives an empty string.
		TextBuilder2 text = new TextBuilder2();
		int count = this.getCount();
		for (int i = 0; i < count; i++)
		{
			text.appendInt(this.getItem(i));
			if (i < count - 1)
			{
				text.append(" ");
			}
		}

		return text.toString();
	}
}
