/*
 * Helpers for byte and int arrays: element-wise equality, binary search over a sorted range,
 * prefix comparison and search for a sub-array.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

public class ArrayUtils
{
	public static final byte[] EMPTY = new byte[0];

	public static boolean equalsBytes(byte[] a1, byte[] a2)
	{
		// Arrays of different length are unequal at once, and a null array throws
		// NullPointerException.
		if (a1.length != a2.length)
		{
			return false;
		}
		for (int i = 0; i < a1.length; i++)
		{
			if ((0xFF & a1[i]) != (0xFF & a2[i]))
			{
				return false;
			}
		}
		return true;
	}

	public static boolean equalsInts(int[] a1, int[] a2)
	{
		if (a1.length != a2.length)
		{
			return false;
		}
		for (int i = 0; i < a1.length; i++)
		{
			if (a1[i] != a2[i])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The range from offset for length elements must be sorted ascending. A miss returns
	 * -(insertion point + 1): searching {1,3,5} for 4 ends with low 2 and returns -3.
	 */
	public static int binarySearch(int[] array, int offset, int length, int key)
	{
		int low = offset;
		int high = offset + length - 1;
		while (low <= high)
		{
			int mid = (low + high) >> 1;
			int midVal = array[mid];

			if (midVal == key)
			{
				return mid;
			}
			else
			{
				if (midVal < key)
				{
					low = mid + 1;
				}
				else
				{
					high = mid - 1;
				}
			}
		}
		return -(low + 1);
	}

	/**
	 * Both arrays need at least bytesToCompare elements.
	 */
	public static boolean equalsPrefix(byte[] arr1, byte[] pattern, int bytesToCompare)
	{
		for (int i = 0; i < bytesToCompare; i++)
		{
			if ((0xFF & arr1[i]) != (0xFF & pattern[i]))
			{
				return false;
			}
		}
		return true;
	}

	public static int indexOfBytes(byte[] arr1, int idx1, int count, byte[] pattern)
	{
		int lim = idx1 + count;
		if (arr1.length < lim)
		{
			lim = arr1.length;
		}
		// lim becomes the last start index at which pattern still fits in the clamped range: for
		// {1,2,3,4} with count 4 and pattern {3,4}, lim is 2 and the match at 2 is returned.
		lim -= pattern.length;
		for (int i = idx1; i <= lim; i++)
		{
			int j = 0;
			while (j < pattern.length && arr1[i+j] == pattern[j])
			{
				j++;
			}
			if (j == pattern.length)
			{
				return i;
			}
		}
		return -1;
	}
}
