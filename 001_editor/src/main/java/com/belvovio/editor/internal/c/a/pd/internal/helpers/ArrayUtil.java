package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.debug.DebugFacade;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Provides helpers for common Array operations
 */
public class ArrayUtil
{
	/**
	 * Empty byte array.
	 */
	public static final byte[] EMPTY_BYTES = new byte[]{};

	/**
	 * Check if equals to target.
	 * 
	 * @param array1 Array1
	 * @param array2 Array2
	 * @return True if equals.
	 */
	public static boolean charsEqual(char[] array1, char[] array2)
	{
		if (array1.length != array2.length)
		{
			return false;
		}

		for (int i = 0; i < array1.length; i++)
		{
			if (array1[i] != array2[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Check if equals to target.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 * @return True if equals.
	 */
	public static boolean bytesEqual(byte[] array1, byte[] array2)
	{
		if (array1.length != array2.length)
		{
			return false;
		}

		for (int i = 0; i < array1.length; i++)
		{
			if ((array1[i] & 0xFF) != (array2[i] & 0xFF))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Check if equals to target.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 * @return True if equals
	 */
	public static boolean intsEqual(int[] array1, int[] array2)
	{
		if (array1.length != array2.length)
		{
			return false;
		}

		for (int i = 0; i < array1.length; i++)
		{
			if (array1[i] != array2[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Check if equals to target.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 * @return True if equals
	 */
	public static boolean floatsEqual(float[] array1, float[] array2)
	{
		if (array1.length != array2.length)
		{
			return false;
		}

		for (int i = 0; i < array1.length; i++)
		{
			if (array1[i] != array2[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Check if equals to target.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 * @return True if equals
	 */
	public static boolean stringsEqual(String[] array1, String[] array2)
	{
		if (array1.length != array2.length)
		{
			return false;
		}

		for (int i = 0; i < array1.length; i++)
		{
			if (!StringUtil.equals(array1[i], array2[i]))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns formatted string
	 * 
	 * @param array The array to format
	 * @return Formatted string
	 */
	public static String bytesToString(byte[] array)
	{
		return array == null ? "Null" : formatBytes(array, 0, array.length);
	}

	/**
	 * Returns formatted string of the subarray
	 * 
	 * @param array Array to get substring
	 * @param start Substring offset
	 * @param length Substring length
	 * @return Formatted string of the subarray.
	 */
	public static String formatBytes(byte[] array, int start, int length)
	{
		if (array == null)
		{
			return "Null";
		}

		ManagedStringBuilder result = new ManagedStringBuilder();

		for (int i = length; i > 0; i--)
		{
			result.appendFormat("", array[start++]);
		}

		return result.toString();
	}

	/**
	 * Returns formatted string
	 * 
	 * @param array The array to format
	 * @return A formatted string
	 */
	public static String floatsToString(float[] array)
	{
		ManagedStringBuilder sb = new ManagedStringBuilder(array.length * 10);
		sb.append("[");

		boolean first = true;
		for (float f : array)
		{
			if (!first)
			{
				sb.append(", ");
			}
			else
			{
				first = false;
			}

			sb.append(f);
		}

		sb.append("]");
		return sb.toString();
	}

	/**
	 * Searches a range of the specified array of integers for the specified
	 * values through the binary search algorithm.
	 * 
	 * @param array The sorted array of integers
	 * @param startIndex The starting index of the range to search
	 * @param length The length of the range to search
	 * @param value Integer to search for
	 * @return The non-negative index of the element, if found; otherwise the
	 *         bitwise complement of the index where the value would be inserted
	 */
	public static int binarySearch(int[] array, int startIndex, int length, int value)
	{
		int left = startIndex;
		int right = (startIndex + length) - 1;

		while (left <= right)
		{
			int center = ((left + right) >> 1);
			int currentValue = array[center];

			if (currentValue == value)
			{
				return center;
			}

			if (currentValue < value)
			{
				left = center + 1;
			}
			else
			{
				right = center - 1;
			}
		}

		return ~left;
	}

	/**
	 * Fills the array with the particular value, starting from the specified
	 * offset.
	 * 
	 * @param array Array to fill
	 * @param value Value
	 * @param offset Offset
	 * @param count Number of elements to place the value to
	 */
	public static void fill(byte[] array, byte value, int offset, int count)
	{
		for (int i = 0; i < count; i++)
		{
			array[i + offset] = value;
		}
	}

	/**
	 * Checks if the beginning of the first array is equal to the content of the
	 * second one.
	 * 
	 * @param haystack The haystack to check prefix of
	 * @param prefix The prefix to compare
	 * @param length The number of items to compare
	 * @return A value indicating whether the beginning of the first array is
	 *         equal to the content of the second one.
	 */
	public static boolean bytesPrefixEqual(byte[] haystack, byte[] prefix, int length)
	{
		for (int i = 0; i < length; i++)
		{
			if ((haystack[i] & 0xFF) != (prefix[i] & 0xFF))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Asserts that specified arrays contain the same elements. Throws exception
	 * if arrays have different elements.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 */
	public static void assertCharsEqual(char[] array1, char[] array2)
	{
		int minLength = MathUtil.min(array1.length, array2.length);
		for (int i = 0; i < minLength; i++)
		{
			if (array1[i] != array2[i])
			{
				throw new InvalidOperationException2(StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i, array1[i], array2[i]));
			}
		}

		if (array1.length != array2.length)
		{
			throw new InvalidOperationException2(StringUtil.format("Array lengths are different: {0} and {1}.", array1.length, array2.length));
		}
	}

	/**
	 * Asserts that specified arrays contain the same elements. Throws exception
	 * if arrays have different elements.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 */
	public static void assertBytesEqual(byte[] array1, byte[] array2)
	{
		int minLength = MathUtil.min(array1.length, array2.length);
		for (int i = 0; i < minLength; i++)
		{
			if ((array1[i] & 0xFF) != (array2[i] & 0xFF))
			{
				throw new InvalidOperationException2(StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i, array1[i], array2[i]));
			}
		}

		if (array1.length != array2.length)
		{
			throw new InvalidOperationException2(StringUtil.format("Array lengths are different: {0} and {1}.", array1.length, array2.length));
		}
	}

	/**
	 * Asserts that specified arrays contain the same elements. Throws exception
	 * if arrays have different elements.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 */
	public static void assertShortsEqual(short[] array1, short[] array2)
	{
		int minLength = MathUtil.min(array1.length, array2.length);

		for (int i = 0; i < minLength; i++)
		{
			if (array1[i] != array2[i])
			{
				throw new InvalidOperationException2(StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i, array1[i], array2[i]));
			}
		}

		if (array1.length != array2.length)
		{
			throw new InvalidOperationException2(StringUtil.format("Array lengths are different: {0} and {1}.", array1.length, array2.length));
		}
	}

	/**
	 * Asserts that specified arrays contain the same elements. Throws exception
	 * if arrays have different elements.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 * @param delta Max difference
	 */
	public static void assertFloatsEqual(float[] array1, float[] array2, float delta)
	{
		int minLength = MathUtil.min(array1.length, array2.length);

		for (int i = 0; i < minLength; i++)
		{
			if (array1[i] - array2[i] > delta)
			{
				throw new InvalidOperationException2(StringUtil.format("Array values are different at position {0}: {1} vs. {2} with delta {3}.", i, array1[i], array2[i], delta));
			}
		}

		if (array1.length != array2.length)
		{
			throw new InvalidOperationException2(StringUtil.format("Array lengths are different: {0} and {1}.", array1.length, array2.length));
		}
	}

	/**
	 * Asserts that specified arrays contain the same elements. Throws exception
	 * if array lengths differ; every different element is reported through the
	 * debug facade.
	 * 
	 * @param array1 Array 1
	 * @param array2 Array 2
	 */
	public static void assertBytesEqualReporting(byte[] array1, byte[] array2)
	{
		if (array1.length != array2.length)
		{
			throw new InvalidOperationException2(StringUtil.format("Array lengths are different: {0} and {1}.", array1.length, array2.length));
		}

		for (int i = 0; i < array1.length; i++)
		{
			if ((array1[i] & 0xFF) != (array2[i] & 0xFF))
			{
				DebugFacade.fail(StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2} 0x{2:X2}.", i, array1[i], array2[i]));
			}
		}
	}

	/**
	 * Copy array of bytes with specified max len
	 * 
	 * @param source Source one
	 * @param newLength Max len
	 * @return Sub byte array.
	 */
	public static byte[] copyOf(byte[] source, int newLength)
	{
		byte[] result = new byte[newLength];

		if (newLength > source.length)
		{
			newLength = source.length;
		}

		Array2.copy(Array2.wrap(source), Array2.wrap(result), newLength);
		return result;
	}

	/**
	 * Converts generic list to primitive integer array
	 * 
	 * @param list A list to convert from
	 * @return A primitive array
	 */
	public static int[] toIntArray(IGenericList<Integer> list)
	{
		int[] array = new int[list.size()];

		for (int i = 0; i < array.length; i++)
		{
			array[i] = list.get_Item(i);
		}

		return array;
	}
}
