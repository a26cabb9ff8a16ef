/*
 * Static array helpers that zero a range of a byte, int or long array after checking the
 * arguments, and copy ranges of byte or int arrays with System.arraycopy.
 */
package com.belvovio.editor.internal.c.a.e.internal.util;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.IndexOutOfRangeException;

public class ArrayHelper2
{
	public static int[] newIntArray(int length)
	{
		return new int[length];
	}

	/**
	 * A null array throws ArgumentNullException; a negative length, or a range that runs past the
	 * end, throws IndexOutOfRangeException; length 0 changes nothing.
	 */
	public static void clear(byte[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		else if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}
		else if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}
		else
		{
			for (int i = index; i < index + length; ++i)
			{
				array[i] = 0;
			}
		}
	}

	/**
	 * Same checks and zeroing as the byte overload.
	 */
	public static void clear(int[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		else if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}
		else if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}
		else
		{
			for (int i = index; i < index + length; ++i)
			{
				array[i] = 0;
			}
		}
	}

	/**
	 * Same checks and zeroing as the byte overload, for long elements.
	 */
	public static void clear(long[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		else if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}
		else if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}
		else
		{
			for (int i = index; i < index + length; ++i)
			{
				array[i] = 0L;
			}
		}
	}

	/**
	 * Bounds and null checks are left to System.arraycopy, which throws on a bad range.
	 */
	public static void copyBytes(byte[] source, int sourceIndex, byte[] destination, int destinationIndex, int length)
	{
		System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
	}

	// Offsets and length are given in bytes.
	public static void copyInts(int[] source, int sourceIndex, int[] destination, int destinationIndex, int length)
	{
		// Byte values become element counts by dividing by 4, and remainders are dropped: offset 8
		// is element 2, and length 6 copies one element.
		System.arraycopy(source, sourceIndex / 4, destination, destinationIndex / 4, length / 4);
	}
}
