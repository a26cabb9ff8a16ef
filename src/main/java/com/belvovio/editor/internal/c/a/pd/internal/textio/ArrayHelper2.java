/*
 * Static helpers for arrays: element-by-element equality, hex and list formatting, binary search,
 * partial fill and prefix comparison, copying with truncation or zero padding, and checks that
 * throw InvalidOperationException2 describing the first difference. Every method works only on its
 * arguments and keeps no state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class ArrayHelper2 {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * In each arrayEquals overload, arrays of different lengths are unequal before any element is
     * read, and two empty arrays are equal.
     */
    public static boolean arrayEquals(char[] a1, char[] a2) {
        if (a1.length != a2.length)
            return false;
        for (int i = 0; i < a1.length; i++)
            if (a1[i] != a2[i])
                return false;
        return true;
    }

    public static boolean arrayEquals(byte[] a1, byte[] a2) {
        if (a1.length != a2.length)
            return false;
        for (int i = 0; i < a1.length; i++)
            if (a1[i] != a2[i])
                return false;
        return true;
    }

    public static boolean arrayEquals(int[] a1, int[] a2) {
        if (a1.length != a2.length)
            return false;
        for (int i = 0; i < a1.length; i++)
            if (a1[i] != a2[i])
                return false;
        return true;
    }


    /**
     * Uses != on floats, so NaN never equals itself and 0.0f equals -0.0f.
     */
    public static boolean arrayEquals(float[] a1, float[] a2) {
        if (a1.length != a2.length)
            return false;
        for (int i = 0; i < a1.length; i++)
            if (a1[i] != a2[i])
                return false;
        return true;
    }

    /**
     * Elements are compared through StringUtil.stringEquals rather than by reference identity.
     */
    public static boolean arrayEquals(String[] a1, String[] a2) {
        if (a1.length != a2.length)
            return false;
        for (int i = 0; i < a1.length; i++)
            if (!StringUtil.stringEquals(a1[i], a2[i]))
                return false;
        return true;
    }

    public static String toHexString(byte[] array) {
        return array == null ? "Null" : toHexString(array, 0, array.length);
    }

    /**
     * Appends each of length bytes from offset with the {0:X2} pattern followed by a space, so
     * non-empty output ends in a space; a length of zero or less appends nothing.
     */
    public static String toHexString(byte[] array, int offset, int length) {
        if (array == null) {
            return "Null";
        }

        ManagedStringBuilder sb = new ManagedStringBuilder();
        while (length > 0) {
            sb.appendFormat("{0:X2} ", array[offset++]);
            length--;
        }

        return sb.toString();
    }

    public static String formatFloatArray(float[] array) {
        ManagedStringBuilder sb = new ManagedStringBuilder(10 * array.length);
        sb.append("[");
        boolean first = true;
        for (float val: array) {
            // The separator goes before every value but the first, so one value gives [v] and an
            // empty array gives [].
            if (!first)
                sb.append(", ");
            else
                first = false;

            sb.append(val);

        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Searches the sorted range bitMapping[index..index+count-1]. A miss returns ~low, the
     * complement of the insertion point: for {2, 5, 9} and value 6, low ends at 2 and the result
     * is -3, and ~(-3) gives back 2. The result is negative exactly on a miss, even when the
     * insertion point is 0.
     */
    public static int binarySearch(int[] bitMapping, int index, int count, int value) {
        int low = index;
        int high = index + count - 1;

        while (low <= high) {
            int mid = (low + high) >> 1;
            int midVal = bitMapping[mid];

            if (midVal == value)
                return mid;

            if (midVal < value) {
                low = mid + 1;
            } else  {
                high = mid - 1;
            }
        }

        return ~low;
    }

    /**
     * Writes value into array[index] through array[index + count - 1]; a count of zero or less
     * changes nothing.
     */
    public static void fill(byte[] array, byte value, int index, int count) {
        int i = 0;
        while (i < count) {
            array[i + index] =  value;
            i++;
        }
    }

    /**
     * Compares only the first length bytes and ignores the rest; length 0 returns true without
     * reading either array, and an array shorter than length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean arrayEqualsPrefix(byte[] a1, byte[] a2, int length) {
        int i = 0;
        while (i < length) {
            if (a1[i] != a2[i]) {
                return false;
            }

            i++;
        }
        return  true;
    }

	/**
	 * Values are checked over the shared prefix first, so a differing element is reported before a
	 * length mismatch: for {1,2} against {1,3,4} the message names position 1, not the lengths.
	 */
	public static void assertArrayEquals(char[] expected, char[] actual) {
		int cntToCompare = MathUtil.min(expected.length, actual.length);
		for (int i = 0; i < cntToCompare; i++) {
			if (expected[i] != actual[i]) {
				throw new InvalidOperationException2(
						StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i, expected[i], actual[i]));
			}
		}
		if (expected.length != actual.length) {
			throw new InvalidOperationException2(
					StringUtil.format("Array lengths are different: {0} and {1}.", expected.length, actual.length));
		}
	}

	public static void assertArrayEquals(byte[] expected, byte[] actual) {
		int cntToCompare = MathUtil.min(expected.length, actual.length);
		for (int i = 0; i < cntToCompare; i++) {
			if (expected[i] != actual[i]) {
				throw new InvalidOperationException2(
						StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i, expected[i], actual[i]));
			}
		}
		if (expected.length != actual.length) {
			throw new InvalidOperationException2(
					StringUtil.format("Array lengths are different: {0} and {1}.", expected.length, actual.length));
		}
	}

	public static void assertArrayEquals(short[] expected, short[] actual) {
		int cntToCompare = MathUtil.min(expected.length, actual.length);
		for (int i = 0; i < cntToCompare; i++) {
			if (expected[i] != actual[i]) {
				throw new InvalidOperationException2(
						StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i, expected[i], actual[i]));
			}
		}
		if (expected.length != actual.length) {
			throw new InvalidOperationException2(
					StringUtil.format("Array lengths are different: {0} and {1}.", expected.length, actual.length));
		}
	}

	/**
	 * Elements match when their difference is at most delta, so a delta of 0 demands exact
	 * equality.
	 */
	public static void assertArrayEquals(float[] expected, float[] actual, float delta) {
		int cntToCompare = MathUtil.min(expected.length, actual.length);
		for (int i = 0; i < cntToCompare; i++) {
			if (Math.abs(expected[i] - actual[i]) > delta) {
				throw new InvalidOperationException2(
						StringUtil.format("Array values are different at position {0}: {1} vs. {2} with delta {3}.",
								i, expected[i], actual[i], delta));
			}
		}
		if (expected.length != actual.length) {
			throw new InvalidOperationException2(
					StringUtil.format("Array lengths are different: {0} and {1}.", expected.length, actual.length));
		}
	}

	public static void assertBytesEqual(byte[] expected, byte[] actual)
	{
		// Unlike assertArrayEquals, this checks lengths first and reports a value difference
		// through Assert.fail instead of throwing InvalidOperationException2 itself.
		if (expected.length != actual.length) {
			throw new InvalidOperationException2(StringUtil.format("Array lengths are different: {0} and {1}.", expected.length, actual.length));
		}

		for (int i = 0; i < expected.length; i++)
			if (expected[i] != actual[i])
			{
				Assert.fail(StringUtil.format("Array values are different at position 0x{0:X2}, 0x{1:X2} 0x{2:X2}.", i, expected[i], actual[i]));
			}
	}

	/**
	 * Returns a new array of exactly length bytes: longer input is truncated and shorter input is
	 * padded with the zeros Java puts in new arrays. For a 3-byte input and a length of 5,
	 * cntToCopy is 3 and the last two entries stay 0.
	 */
	public static byte[] copyBytes(byte[] bytes, final int length)
	{
		byte[] actual = new byte[length];
		int cntToCopy = length > bytes.length ? bytes.length: length;

		Array2.copy(Array2.wrap(bytes), Array2.wrap(actual), cntToCopy);

		return actual;
	}

	public static int[] toIntArray(IGenericList<Integer> list)
	{
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++)
		{
			// The cast unboxes each entry, so a null element throws NullPointerException.
			result[i] = (int)list.get_Item(i);
		}

		return result;
	}
}
