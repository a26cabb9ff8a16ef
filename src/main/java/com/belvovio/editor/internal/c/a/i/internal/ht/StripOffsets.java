/*
 * Holds count plus one int entries, multiples of rowsPerStrip starting at 0, with the last entry
 * replaced by stripOffset, and finds entries by binary search.
 */
package com.belvovio.editor.internal.c.a.i.internal.ht;

public class StripOffsets
{
	private final int[] offsets;

	public StripOffsets(int stripOffset, int count, int rowsPerStrip)
	{
		offsets = new int[count + 1];
		for (int i = 0; i < count; i++)
		{
			offsets[i + 1] = offsets[i] + rowsPerStrip;
		}
		offsets[offsets.length - 1] = stripOffset;
	}

	public int getCount()
	{
		return offsets.length;
	}

	public int getOffset(int index)
	{
		return offsets[index];
	}

	/**
	 * Returns the index of the greatest entry not above offset, or 0 when offset lies below all
	 * entries; with entries 0, 10, 20, 100 and offset 15, the search narrows to low 1 and returns
	 * 1.
	 */
	public int findIndex(int offset)
	{
		int low = 0;
		int high = offsets.length;
		while (high - low > 1)
		{
			int mid = (high + low) >> 1;
			int key = offsets[mid];
			if (offset == key)
			{
				return mid;
			}

			if (offset < key)
			{
				high = mid;
			}
			else
			{
				low = mid;
			}
		}
		return low;
	}
}
