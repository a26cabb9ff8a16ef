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
}
