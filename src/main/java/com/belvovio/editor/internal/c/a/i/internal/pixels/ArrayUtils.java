package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.IndexOutOFRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.UnsignedLong;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.EqualityComparer2;

import java.util.Iterator;
import java.util.List;

public final class ArrayUtils {

	/**
	 * One instance is handed to every caller of getSharedRandom.
	 */
	private static final LaggedFibonacciRandom sharedRandom = new LaggedFibonacciRandom();

	private ArrayUtils() {
	}

	public static LaggedFibonacciRandom getSharedRandom() {
		return sharedRandom;
	}

	public static boolean is64Bit() {
		return PointerMarshal.sizeOf(LongHandle.class) == 8L;
	}

	public static String trimAtNull(String path) {
		int index = StringHelper.indexOf(path, '\0');
		// Only a null after the first character trims, so "ab\0c" gives "ab", while a string
		// starting with '\0' is returned unchanged.
		if (index > 0)
			return StringHelper.substring(path, 0, index);

		return path;
	}

	/**
	 * Returns the first index in source at or after startIndex where subArrayCount bytes of
	 * subArray match, or -1. Null or empty arrays and out-of-range indexes throw.
	 */
	public static int indexOfSubarray(byte[] source, int startIndex, byte[] subArray, int subArrayStart,
			int subArrayCount) {
		if (source == null || source.length == 0)
			throw new IndexOutOFRangeException("sourceArray - Argument can not be null or zero-length");
		if (subArray == null || subArray.length == 0)
			throw new IndexOutOFRangeException("subArray - Argument can not be null or zero-length");

		if (subArrayStart < 0 || subArrayStart >= subArray.length)
			throw new IndexOutOFRangeException("Subarray index must be between 0 and subArray.Length");

		if (startIndex < 0 || startIndex >= source.length)
			throw new IndexOutOFRangeException("Start index must be between 0 and sourceArray.Length");

		if (subArrayCount <= 0 || subArrayCount > subArray.length - subArrayStart)
			throw new IndexOutOFRangeException(
					"subArrayCountItems must be non negative and not greater than array length from subArrayStartIndex to end");

		int i = source.length;
		for (int j = startIndex; j < i; ++j) {
			int k = j;

			int m = 0;
			// A match may not run past the end of source, so a partial match at the tail fails.
			while ((m < subArrayCount) && (j < i) && (source[j] == subArray[m])) {
				j++;
				m++;
			}
			if (m == subArrayCount)
				return k;
			// Resuming from k lets overlapping candidates be tried: in {1,2,1,2,3} the run {1,2,3}
			// is found at 2.
			j = k;
		}
		return -1;
	}

	/**
	 * Null arguments throw NullPointerException.
	 */
	public static boolean arraysEqual(byte[] a, byte[] b) {
		if (a.length != b.length)
			return false;

		int length = a.length;
		for (int i = 0; i < length; ++i) {
			if (a[i] != b[i])
				return false;
		}
		return true;
	}

	/**
	 * True when both collections hold equal elements in the same iteration order (or both are null).
	 */
	public static boolean collectionsEqual(java.util.Collection<?> a, java.util.Collection<?> b) {
		if (a == b)
			return true;
		if (a == null || b == null || a.size() != b.size())
			return false;

		java.util.Iterator<?> ia = a.iterator();
		java.util.Iterator<?> ib = b.iterator();
		while (ia.hasNext()) {
			if (!java.util.Objects.equals(ia.next(), ib.next()))
				return false;
		}
		return true;
	}

	/**
	 * Bytes are compared as unsigned 0..255 and the bound is inclusive: 250 and 5 differ by 245,
	 * not 11. A zero length returns true.
	 */
	public static boolean withinTolerance(ByteSource array1, int start1, ByteSource array2, int start2, int length,
			int tolerance) {
		if (start1 + length > array1.length())
			throw new FrameworkException("Attempt to get data out of bounds of the first collection.");

		if (start2 + length > array2.length())
			throw new FrameworkException("Attempt to get data out of bounds of the second collection.");

		for (int i = 0; i < length; ++i) {
			if (Math.abs((array1.getByte(start1 + i) & 0xff) - (array2.getByte(start2 + i) & 0xff)) > tolerance) {
				return false;
			}
		}
		return true;
	}

	public static boolean withinTolerance(byte[] array1, int start1, byte[] array2, int start2, int length,
			int tolerance) {
		if (start1 + length > array1.length)
			throw new FrameworkException("Attempt to get data out of bounds of the first array.");

		if (start2 + length > array2.length)
			throw new FrameworkException("Attempt to get data out of bounds of the second array.");

		for (int i = 0; i < length; ++i) {
			if (MathUtils.abs((array1[start1 + i] & 0xff) - (array2[start2 + i] & 0xff)) > tolerance) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the first min(old length, newSize) elements, so shrinking truncates. The new array
	 * keeps the element type of original's runtime class.
	 */
	public static <T> T[] resizeArray(T[] original, int newSize) {
		int length = original.length;

		T[] newArray = (T[]) AllocatorFactory.sharedAllocator(1).allocateArray(original.getClass().getComponentType(), newSize);

		int count = MathUtils.min(length, newSize);

		if (count > 0) {
			System.arraycopy(original, 0, newArray, 0, count);
		}

		return newArray;
	}

	public static byte[] resizeArray(byte[] original, int newSize) {
		int length = original.length;

		byte[] newArray = (byte[]) AllocatorFactory.sharedAllocator(1).allocateRawArray(byte.class, newSize);

		int count = MathUtils.min(length, newSize);

		if (count > 0) {
			System.arraycopy(original, 0, newArray, 0, count);
		}

		return newArray;
	}

	public static int[] resizeArray(int[] original, int newSize) {
		int length = original.length;

		int[] newArray = (int[]) AllocatorFactory.sharedAllocator(1).allocateRawArray(int.class, newSize);

		int count = MathUtils.min(length, newSize);

		if (count > 0) {
			System.arraycopy(original, 0, newArray, 0, count);
		}

		return newArray;
	}

	public static float[] resizeArray(float[] original, int newSize) {
		int length = original.length;

		float[] newArray = (float[]) AllocatorFactory.sharedAllocator(1).allocateRawArray(float.class, newSize);

		int count = MathUtils.min(length, newSize);

		if (count > 0) {
			System.arraycopy(original, 0, newArray, 0, count);
		}

		return newArray;
	}

	public static long ceilDivide(long value, int divider) {
		// Any non-positive divider, and any value up to divider including zero or negative values,
		// give 1. Otherwise 10 over 3 gives 4 and 9 over 3 gives 3.
		if (divider <= 0 || value <= divider)
			return 1;
		return value % divider != 0 ? (value / divider + 1) : (value / divider);
	}

	public static int randomInt(int minValue, int maxValue, LaggedFibonacciRandom rng) {
		if (maxValue < minValue)
			throw new ArgumentException("max is less than min");

		if (minValue < 0)
			throw new ArgumentException("min and max must be positive integers");

		// Equal bounds return without drawing random bytes.
		if (minValue == maxValue)
			return minValue;

		byte[] buffer = new byte[8];
		rng.nextBytes(buffer);
		// Eight random bytes are read as an unsigned 64-bit value, scaled by the span
		// maxValue-minValue and offset by minValue.
		return TypeHelper.toInt((new UnsignedLong(ByteConverter2.readUInt64(buffer, 0))).doubleValue()
				/ (TypeHelper.toDouble(Long.valueOf(-1L), 12) + 1.0) * (maxValue - minValue)) + minValue;
	}

    /**
     * Checks if the specified 64-bit integer signed (long) arrays are equal to each other.
     *
     * @param value1 The array to compare to <paramref name="value2"/>.
     * @param value2 The array to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final long[] value1, final long[] value2) {
        if (value1 == value2) {
            return true;
        }

        final int value1Length = value1 == null ? 0 : value1.length;
        final int value2Length = value2 == null ? 0 : value2.length;

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1.length; ++i) {
            if (value1[i] != value2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified 32-bit integer arrays are equal to each other.
     *
     * @param value1 The array to compare to <paramref name="value2"/>.
     * @param value2 The array to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final int[] value1, final int[] value2) {
        if (value1 == value2) {
            return true;
        }

        final int value1Length = value1 == null ? 0 : value1.length;
        final int value2Length = value2 == null ? 0 : value2.length;

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1.length; ++i) {
            if (value1[i] != value2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified floating point arrays are equal to each other.
     *
     * @param value1 The array to compare to <paramref name="value2"/>.
     * @param value2 The array to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final float[] value1, final float[] value2) {
        if (value1 == value2) {
            return true;
        }

        final int value1Length = value1 == null ? 0 : value1.length;
        final int value2Length = value2 == null ? 0 : value2.length;

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1.length; ++i) {
            // Compares bit patterns, not ==, so NaN equals NaN while 0.0f and -0.0f differ.
            if (Float.floatToIntBits(value1[i]) != Float.floatToIntBits(value2[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified floating point List<T> are equal to each other.
     *
     * @param value1 The List<T> to compare to <paramref name="value2"/>.
     * @param value2 The List<T> to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final FloatList value1, final FloatList value2) {
        if (value1 == value2) {
            return true;
        }

        final int value1Length = value1 == null ? 0 : value1.size();
        final int value2Length = value2 == null ? 0 : value2.size();

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1Length; ++i) {
            if (Float.floatToIntBits(value1.get(i)) != Float.floatToIntBits(
                value2.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified double precision floating point arrays are equal to each other.
     *
     * @param value1 The array to compare to <paramref name="value2"/>.
     * @param value2 The array to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final double[] value1, final double[] value2) {
        if (value1 == value2) {
            return true;
        }

        final int value1Length = value1 == null ? 0 : value1.length;
        final int value2Length = value2 == null ? 0 : value2.length;

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1.length; ++i) {
            // Bit comparison as in the float overload: NaN matches NaN, and 0.0 differs from -0.0.
            if (Double.doubleToLongBits(value1[i]) != Double.doubleToLongBits(value2[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified <see cref="Color"/> arrays are equal to each other.
     *
     * @param value1 The array to compare to <paramref name="value2"/>.
     * @param value2 The array to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final Color[] value1, final Color[] value2) {
        if (value1 == value2) {
            return true;
        }

        final int value1Length = value1 == null ? 0 : value1.length;
        final int value2Length = value2 == null ? 0 : value2.length;

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1.length; ++i) {
            // Element equality goes through Color.op_Equality.
            if (!Color.op_Equality(value1[i], value2[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified collection of objects are equal to each other.
     *
     * @param value1 The collection of objects to compare to <paramref name="value2"/>.
     * @param value2 The collection of objects to compare to <paramref name="value1"/>.
     * @param <T>    The type of the array.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static <T> boolean collectionsEqual(final List<T> value1, final List<T> value2) {
        if (value1 == value2) {
            return true;
        }

        // Unlike arraysEqual, a null list never equals an empty one.
        if (value1 == null || value2 == null) {
            return false;
        }

        if (value1.size() != value2.size()) {
            return false;
        }

        final EqualityComparer2 comparer = EqualityComparer2.getDefault();
        for (int i = 0; i < value1.size(); ++i) {
            if (!comparer.equals(value1.get(i), value2.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the specified collection of objects are equal to each other.
     *
     * @param value1 The collection of objects to compare to <paramref name="value2"/>.
     * @param value2 The collection of objects to compare to <paramref name="value1"/>.
     * @param <T>    The type of elements in the collection.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static <T> boolean collectionsEqual(final Iterable<T> value1, final Iterable<T> value2) {
        if (value1 == value2) {
            return true;
        }

        if (value1 == null || value2 == null) {
            return false;
        }

        final EqualityComparer2 comparer = EqualityComparer2.getDefault();

        // Elements are paired in iteration order; if value1 has more elements than value2, the
        // result is false.
        final Iterator<T> value2Iterator = value2.iterator();
        for (final T value1Item : value1) {
            if (!value2Iterator.hasNext()) {
                return false;
            }

            final T value2Item = value2Iterator.next();
            if (!comparer.equals(value1Item, value2Item)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the specified array.
     *
     * @param srcArray The source array.
     * @param offset   The source offset.
     * @param count    The count of elements to copy.
     * @param arrayArgName The array argument name.
     * @param offsetArgName The offset argument name.
     * @param countArgName The count argument name.
     */
    public static <T> void validateRange(
        T[] srcArray,
        int offset,
        int count,
        String arrayArgName,
        String offsetArgName,
        String countArgName) {
        // Checks run null, then count, then offset, which decides which argument name a bad call
        // reports.
        requireNonNull(srcArray, arrayArgName);
        requireNonNegative(count, countArgName);
        requireNonNegative(offset, offsetArgName);

        // An offset equal to the length passes only when it is 0. So an empty array with offset 0
        // is fine, but length 5 with offset 5 throws even for count 0.
        if (srcArray.length <= offset && offset != 0) {
            throw new ArgumentOutOfRangeException(offsetArgName, "The specified starting offset lies outside of the " +
                "array bounds.");
        }

        // For example, with length 10 and offset 4, count 6 passes and count 7 throws.
        if (srcArray.length < offset + count) {
            throw new ArgumentOutOfRangeException(countArgName, "The specified ending offset lies outside of the array" +
                " bounds.");
        }
    }

    /**
     * Requires the specified number to be non-negative.
     *
     * @param num      The number.
     * @param argName The number argument name.
     */
    public static void requireNonNegative(int num, String argName) {
        // Zero is accepted.
        if (num >= 0) {
            return;
        }

        throw new ArgumentOutOfRangeException(argName, "Non-negative number required.");
    }

    /**
     * Requires the specified number to be non-negative.
     *
     * @param num      The number.
     * @param argName The number argument name.
     */
    public static void requireNonNegative(long num, String argName) {
        if (num >= 0) {
            return;
        }

        throw new ArgumentOutOfRangeException(argName, "Non-negative number required.");
    }

    /**
     * Requires the specified object to be non-null.
     *
     * @param array     The array.
     * @param argName The argument name.
     */
    public static void requireNonNull(Object array, String argName) {
        if (array != null) {
            return;
        }

        throw new ArgumentNullException(argName);
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static byte[] copyArray(final byte[] array) {
        // Null gives null; otherwise a new array of the same length, so writes to the copy leave
        // the source unchanged. The other copyArray overloads behave the same.
        byte[] result = null;
        if (array != null) {
            result = array.clone();
        }

        return result;
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static short[] copyArray(final short[] array) {
        short[] result = null;
        if (array != null) {
            result = new short[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static int[] copyArray(final int[] array) {
        int[] result = null;
        if (array != null) {
            result = new int[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static int[] copyArray2(final int[] array) {
        // Same behaviour as copyArray(int[]).
        int[] result = null;
        if (array != null) {
            result = new int[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }


    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static long[] copyArray(final long[] array) {
        long[] result = null;
        if (array != null) {
            result = new long[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static byte[] copyArray2(final byte[] array) {
        byte[] result = null;
        if (array != null) {
            result = new byte[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static float[] copyArray(final float[] array) {
        float[] result = null;
        if (array != null) {
            result = new float[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }

    /**
     * Copies the given array.
     *
     * @param array The array to copy.
     * @return The copied array.
     */
    public static double[] copyArray(final double[] array) {
        double[] result = null;
        if (array != null) {
            result = new double[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }

        return result;
    }

    /**
     * Returns the slice of the supplied array.
     *
     * @param sourceArray The source array.
     * @param offset      The offset.
     * @param count       The count of elements to slice.
     * @return The slice.
     */
    public static <T> T[] newArraySlice(final Class<T> arrayClass, final T[] sourceArray, final int offset, final int count) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }

        // Stricter than validateRange: offset must index an existing element and count must be at
        // least 1.
        if (offset >= sourceArray.length || offset < 0) {
            throw new ArgumentOutOfRangeException("offset has wrong value.");
        }

        if (count <= 0 || offset + count > sourceArray.length) {
            throw new ArgumentOutOfRangeException("count has wrong value.");
        }

        // The result has exactly count elements of the type given by arrayClass.
        final T[] result = (T[]) TypeHelper.newArray(arrayClass, new int[] { count });

        ArrayHelper2.copy(sourceArray, offset, result, 0, result.length);

        return result;
    }

    public static byte[] sliceBytes(byte[] src, int offset, int count) {
        // The offset += count only forms the end bound, so the copy covers [offset, offset +
        // count). Arrays.copyOfRange pads with zeros past the end of src, and throws for a
        // negative count or an offset beyond src.length.
        return java.util.Arrays.copyOfRange(src, offset, offset += count);
    }

    /**
     * Determines whether region of specified byte array equals other region of array.
     *
     * @param array        The byte array.
     * @param firstOffset  The first offset.
     * @param secondOffset The second offset.
     * @param count        The count.
     * @return <c>true</c> if region of specified byte array equals other region of array; otherwise, <c>false</c>.
     */
    public static boolean regionEquals(final byte[] array, final int firstOffset, final int secondOffset, final int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (firstOffset >= array.length || firstOffset < 0) {
            throw new ArgumentOutOfRangeException("firstOffset has wrong value.");
        }

        if (secondOffset >= array.length || secondOffset < 0) {
            throw new ArgumentOutOfRangeException("secondOffset has wrong value.");
        }

        if (count <= 0 || firstOffset + count > array.length || secondOffset + count > array.length) {
            throw new ArgumentOutOfRangeException("count has wrong value.");
        }

        // Equal offsets compare a region with itself, so the loop is skipped. Overlapping regions
        // are allowed.
        if (firstOffset == secondOffset) {
            return true;
        }

        for (int i = 0; i < count; i++) {
            if (array[firstOffset + i] != array[secondOffset + i]) {
                return false;
            }
        }

        return true;
    }

    public static byte[] hexToBytes(String text) {
        // Two hex digits make one byte, and an odd trailing character is ignored. Non-hex text
        // throws NumberFormatException. For example, "0aFF" gives {10, -1}.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static int[] hexToIntArray(String text, int phraseLen) {
        int[] ints = new int[text.length() / phraseLen];
        for (int i = 0; i < ints.length; i++) {
            // Each parsed value is narrowed to a byte, so results lie in -128..127: "FF" gives -1,
            // and "1FF" with phraseLen 3 also gives -1. Characters after the last full phrase are
            // ignored.
            ints[i] = (byte) Integer.parseInt(text.substring(i * phraseLen, i * phraseLen + phraseLen), 16);
        }
        return ints;
    }
}
