package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Arrays;

/**
 * Growable array of ints. The binary-search methods, indexOf and remove give meaningful results
 * only while the searched items are sorted ascending.
 */
public class IntList
{
	private static final String INDEX_NAME = "index";

	private static final String COUNT_NAME = "count";

	private static final String INDEX_AND_COUNT_NAME = "index and count";

	private static final String START_INDEX_NAME = "startIndex";

	/** The contents of the list. */
	private int[] items;

	/** The count of items in the list. */
	private int count;

	/** The minimum capacity of the list. */
	private static final int DEFAULT_CAPACITY = 16;

	/**
	 * Creates a new instance of {@link IntList} with the default capacity.
	 */
	public IntList()
	{
		this.items = new int[DEFAULT_CAPACITY];
	}

	/**
	 * Creates a new instance of {@link IntList} with the specified capacity.
	 *
	 * @param capacity The capacity of the list.
	 */
	public IntList(int capacity)
	{
		if (capacity < 0)
		{
			throw new ArgumentOutOfRangeException("capacity");
		}

		items = new int[capacity];
	}

	/**
	 * Gets or sets the capacity of the list.
	 *
	 * <p>
	 * Setting the capacity to a value less than count results in an {@link
	 * ArgumentOutOfRangeException}.
	 */
	public int getCapacity()
	{
		return items.length;
	}

	public void setCapacity(int value)
	{
		if (value != items.length)
		{
			if (value < count)
			{
				throw new ArgumentOutOfRangeException("value");
			}

			// A requested capacity of zero becomes DEFAULT_CAPACITY, so trimToSize on an empty
			// list still leaves 16 slots.
			if (value > 0)
			{
				int[] narr = new int[value];
				if (count > 0)
				{
					System.arraycopy(items, 0, narr, 0, count);
				}
				items = narr;
			}
			else
			{
				items = new int[DEFAULT_CAPACITY];
			}
		}
	}

	/** Gets the count of items in the list. */
	public int getCount()
	{
		return count;
	}

	/** Gets or sets the item at the given index. */
	public int getItem(int index)
	{
		if (index < 0 || index >= count)
		{
			throw new ArgumentOutOfRangeException(INDEX_NAME);
		}
		return items[index];
	}

	public void setItem(int index, int value)
	{
		if (index < 0 || index >= count)
		{
			throw new ArgumentOutOfRangeException(INDEX_NAME);
		}
		items[index] = value;
	}

	/**
	 * Adds the given item to the list.
	 *
	 * @param item The item to add.
	 *
	 * @return The index of the added item.
	 */
	public int addItem(int item)
	{
		if (count == items.length)
		{
			ensureCapacity(count + 1);
		}
		items[count] = item;
		// Returns the index the item was stored at, then increments the count.
		return count++;
	}

	/**
	 * Searches the given range of the list for the given value.
	 *
	 * @return The result of the search in the given range.
	 */
	public int indexOfInRange(int startIndex, int count, int value)
	{
		if (startIndex < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException(startIndex < 0 ? INDEX_NAME : COUNT_NAME);
		}
		if (this.count - startIndex < count)
		{
			throw new ArgumentException(INDEX_AND_COUNT_NAME);
		}
		// This is a binary search, so the range must be sorted for the result to be meaningful.
		return ArrayUtil.binarySearch(items, startIndex, count, value);
	}

	/**
	 * Searches the whole list for the given value.
	 *
	 * @param value The value to look for.
	 *
	 * @return The result of the search over the whole list.
	 */
    public int indexOf(int value)
	{
		return indexOfInRange(0, count, value);
	}

	public void clear()
	{
		// Zeroes the whole backing array, not only the used part; the capacity is kept.
		Arrays.fill(items, 0);
		count = 0;
	}

	/**
	 * Returns a new {@code IntList} with the elements in this list.
	 * @return A new {@code IntList} with the elements in this list.
	 */
	public IntList copy()
	{
		// The copy's capacity equals count. A copy of an empty list has capacity zero and grows to
		// DEFAULT_CAPACITY on its first add.
		IntList list = new IntList(count);
		list.count = count;
		System.arraycopy(items, 0, list.items, 0, count);
		return list;
	}

	public boolean contains(int item)
	{
		for (int index = 0; index < count; ++index)
		{
			if (item == this.items[index])
			{
				return true;
			}
		}

		return false;
	}

	private void ensureCapacity(int min)
	{
		if (items.length < min)
		{
			// Doubles the capacity, for example from 16 to 32, or jumps straight to min if
			// doubling is not enough.
			int newCapacity = (items.length == 0) ? DEFAULT_CAPACITY : items.length * 2;
			if (newCapacity < min)
			{
				newCapacity = min;
			}
			setCapacity(newCapacity);
		}
	}

	public int binarySearch(int value)
	{
		return Arrays.binarySearch(items, 0, count, value);
	}

	public int binarySearchFrom(int value, int startIndex)
	{
		if (startIndex > count)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		// Arrays.binarySearch takes an exclusive end index, so this searches from startIndex up to
		// count.
		return Arrays.binarySearch(items, startIndex, count, value);
	}
	
	public int binarySearchRange(final int value, final int startIndex, final int count)
	{
		if (startIndex + count > this.count)
			throw new ArgumentOutOfRangeException("count");
		// The end index is exclusive, hence startIndex + count.
		return Arrays.binarySearch(this.items, startIndex, startIndex + count, value);		
	}

	public void insert(int index, int value)
	{
		if (index < 0 || index > count)
		{
			throw new ArgumentOutOfRangeException("index");
		}

		if (count == items.length)
		{
			ensureCapacity(count + 1);
		}

		if (index < count)
		{
			// Shifts the tail right by one to open the gap at index.
			System.arraycopy(items, index, items, index + 1, count - index);
		}

		items[index] = value;
		count++;
	}

	public int lastIndexOf(int value)
	{
		return lastIndexOfInRange(value, count - 1, count);
	}

	public int lastIndexOfFrom(int value, int startIndex)
	{
		if (startIndex >= count)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		return lastIndexOfInRange(value, startIndex, startIndex + 1);
	}

	public int lastIndexOfInRange(int value, int startIndex, int count)
	{
		// An empty list gives -1 before the arguments are checked.
		if (this.count == 0)
		{
			return -1;
		}

		if (startIndex < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : COUNT_NAME);
		}

		// The range runs backward from startIndex, so it can cover at most startIndex + 1 items.
		// startIndex 5 with count 3 checks indexes 5, 4 and 3.
		if (startIndex >= this.count || count > startIndex + 1)
		{
			throw new ArgumentOutOfRangeException(startIndex >= this.count ? "startIndex"
					: COUNT_NAME);
		}

		for (int i = startIndex; i >= startIndex - count + 1; i--)
		{
			if (items[i] == value)
			{
				return i;
			}
		}

		return -1;
	}

	public void remove(int item)
	{
		// Finds the item by binary search, so the list must be sorted. With duplicates, which copy
		// is removed is not specified.
		int index = binarySearch(item);
		if (index >= 0)
		{
			removeAt(index);
		}
	}

	public void removeAt(int index)
	{
		if (index < 0 || index >= count)
		{
			throw new ArgumentOutOfRangeException(INDEX_NAME);
		}
		count--;
		if (index < count)
		{
			System.arraycopy(items, index + 1, items, index, count - index);
		}

		// Clears the vacated last slot so no stale value remains past count.
		items[count] = 0;
	}

	public void removeRange(int index, int count)
	{
		if (index < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException(index < 0 ? INDEX_NAME : COUNT_NAME);
		}
		if (this.count - index < count)
		{
			throw new ArgumentException(INDEX_AND_COUNT_NAME);
		}

		if (count > 0)
		{
			int i = this.count;

			this.count -= count;
			if (index < this.count)
			{
				System.arraycopy(items, index + count, items, index, this.count - index);
			}
			// Zeroes every slot freed beyond the new count.
			while (i > this.count)
			{
				items[--i] = 0;
			}
		}
	}

	public void reverse()
	{
		reverseRange(0, count);
	}

	public void reverseRange(int index, int count)
	{
		if (index < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException(index < 0 ? INDEX_NAME : COUNT_NAME);
		}
		if (this.count - index < count)
		{
			throw new ArgumentException(INDEX_AND_COUNT_NAME);
		}
		ArrayHelper2.reverse(ArrayHelper2.asArray(items), index, count);
	}

	public void sort()
	{
		sortRange(0, count);
	}

	public void sortRange(int index, int count)
	{
		if (index < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException(index < 0 ? INDEX_NAME : COUNT_NAME);
		}
		if (this.count - index < count)
		{
			throw new ArgumentException(INDEX_AND_COUNT_NAME);
		}
		Arrays.sort(items, index, index + count);
	}

	public int[] toArray()
	{
		int[] array = new int[count];
		System.arraycopy(items, 0, array, 0, this.count);
		return array;
	}

	public void trimToSize()
	{
		setCapacity(count);
	}
	
	@Override
	public String toString()
	{
		TextBuilder2 sb = new TextBuilder2();
		int length = this.count;
		for (int i = 0; i < length; i++)
		{
			sb.appendInt(getItem(i));
			if (i < length - 1)
			{
				sb.append(" ");
			}
		}
		return sb.toString();
	}
}
