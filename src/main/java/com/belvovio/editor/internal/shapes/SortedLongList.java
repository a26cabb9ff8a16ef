package com.belvovio.editor.internal.shapes;

import java.util.Arrays;

/**
 * Represents a sorted collection of {@code long} values that can be individually
 * accessed by index.
 */
class SortedLongList
{
	private long[] items;

	private int size;

	/**
	 * Initializes a new instance of the **SortedLongList** class that is empty and has the
	 * default initial capacity.
	 */
	public SortedLongList()
	{
		items = new long[8];
	}

	/**
	 * Initializes a new instance of the **SortedLongList** class that is empty and has the
	 * specified initial capacity.
	 * @param initialCapacity The number of elements that the new list can initially store.
	 */
	public SortedLongList(int initialCapacity)
	{
		items = new long[initialCapacity];
	}

	/** Gets the number of elements actually contained in the **SortedLongList**. */
	public int count()
	{
		return size;
	}

	/**
	 * Gets the element at the specified index.
	 * @param index The zero-based index of the element to get.
	 */
	public long get(int index)
	{
		return items[index];
	}

	/** Removes all elements from the **SortedLongList**. */
	void clear()
	{
		// Capacity and old values are kept. Only elements below count() are meaningful.
		size = 0;
	}

	/**
	 * Adds a value to the **SortedLongList**, keeping the sort order.
	 * @param value The value to add.
	 * @return Index of the value in the array, or a negative number if it is already present
	 */
	public int add(long value)
	{
		return insertSorted(value, 0, size);
	}

	/**
	 * Inserts item to array and maintains the sort order.
	 * @param value The Object to insert.
	 * @param startIndex The zero-based starting index of the range to search.
	 * @param count The length of the range to search.
	 * @return The index of the inserted value.
	 */
	public int insertSorted(long value, int startIndex, int count)
	{
		// look for proper index
		int i;
		if (count == 0)
		{
			// With a zero count the caller's startIndex is taken as is, with no order check.
			i = startIndex;
		}
		else
		{
			if (startIndex >= size)
			{
				// A start at or past the end appends without comparing against the last element.
				i = size;
			}
			else
			{
				if (count < 0)
					count = size - startIndex;

				// binarySearch returns -(insertionPoint)-1 when the value is absent, so negating
				// gives the insertion point. For a present value at k this yields -k-1, which is
				// negative. For example, in [2,5,9], inserting 7 gives 2 and inserting 5 gives -2.
				// Duplicates are detected only inside the searched range.
				i = - Arrays.binarySearch(items, startIndex, startIndex + count, value) - 1;
			}
		}

		// duplicate item. skip it
		if (i < 0)
		{
			return i;
		}

		// append the item at the end
		if (i == size)
		{
			if (items.length == size)
			{
				// Capacity doubles when full, e.g. 8 becomes 16.
				long[] x = new long[size << 1];
				System.arraycopy(items, 0, x, 0, size);
				items = x;
			}
		}
		else
		{
			// insert item at the list.
			if (items.length == size)
			{
				long[] x = new long[size << 1];

				if (i > 0)
				{
					System.arraycopy(items, 0, x, 0, i);
				}

				// The tail is shifted one slot right, leaving index i free for the new value.
				System.arraycopy(items, i, x, i + 1, size - i);

				items = x;
			}
			else
			{
				System.arraycopy(items, i, items, i + 1, size - i);
			}
		}

		items[i] = value;
		size++;

		return i;
	}

	/**
	 * Searches for the specified value with a binary search over the **SortedLongList**.
	 * @param value The value to locate in the **SortedLongList**.
	 * @return Index of the element in the list, negative if it is not found
	 */
	public int indexOf(long value)
	{
		// An empty list returns -1, which is what binarySearch would report for insertion point 0.
		if (size < 1)
		{
			return -1;
		}
		int start = 0;
		int end = 0 + size;
		return Arrays.binarySearch(items, start, end, value);
	}
}
