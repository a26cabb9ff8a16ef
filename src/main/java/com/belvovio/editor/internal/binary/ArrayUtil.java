/*
 * Provides static helpers for arrays: equality tests that return a boolean, and assertions that
 * throw InvalidOperationException naming the first differing position. It also offers a tracing
 * diff report, hex and bracketed text formatting, a range binary search, a range fill, a resizing
 * copy, and unboxing of an ArrayList into int[]. The class holds no state and cannot be
 * instantiated.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ArrayUtil {

    /**
     * Shared by every assertion and by the report method; {0} and {1} receive the two lengths.
     */
    private final static String LENGTH_MISMATCH_MESSAGE = "Array lengths are different: {0} and {1}.";

    /**
     * Compares lengths first, so arrays of different size are unequal without any element being
     * read.
     */
    public static boolean arrayEquals(char[] a, char[] b) {
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i])
                return false;
        }
        return true;
    }
    
    public static boolean arrayEquals(byte[] a, byte[] b) {
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            if ((a[i] & 0xff) != (b[i] & 0xff))
                return false;
        }
        return true;
    }

    public static boolean arrayEquals(int[] a, int[] b) {
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i])
                return false;
        }
        return true;
    }

    public static boolean arrayEquals(float[] a, float[] b) {
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            // Uses !=, so a NaN element never equals anything, and 0.0f equals -0.0f.
            if (a[i] != b[i])
                return false;
        }
        return true;
    }

    public static String toHexString(byte[] bytes) {
        // Returns the text "Null" for a null array.
        return bytes == null ? "Null" : toHexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte[] bytes, int index, int length) {
        if (bytes == null) {
            return "Null";
        }

        TextBuilder2 sb = new TextBuilder2();
        for (; length > 0; --length) {
            // Each byte becomes two hex digits plus a space, so the result has a trailing space:
            // bytes 0x0A and 0x1B give "0A 1B ".
            sb.appendFormat("{0:X2} ", new Object[]{bytes[index++]});
        }
        return sb.toString();
    }

    public static String floatArrayToString(float[] values) {
        // Sizes the capacity as a guess of ten characters per value.
        TextBuilder2 sb = new TextBuilder2(values.length * 10);
        sb.append("[");
        boolean first = true;
        for (float f : values) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(f);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Searches arr[index..index+len-1], which must be sorted ascending. Returns the index of a
     * match (any one if several match), or ~insertionPoint when the key is absent. Example: {1, 3,
     * 5}, index 0, len 3, key 4: mid 1 holds 3 so low becomes 2, mid 2 holds 5 so high becomes 1,
     * and the result is ~2 = -3.
     */
    public static int binarySearch(int[] arr, int index, int len, int key) {
        int low = index;
        int high = index + len - 1;
        while (low <= high) {
            int mid = (low + high) >> 1;
            int midVal = arr[mid];
            if (midVal == key)
                return mid;
            if (midVal < key)
                low = mid + 1;
            else
                high = mid - 1;
        }
        return ~low;
    }

    /**
     * Writes dst[offset] through dst[offset + length - 1]; a length of zero or less writes
     * nothing.
     */
    public static void fill(byte[] dst, byte value, int offset, int length) {
        for (int i = 0; i < length; i ++)
            dst[i + offset] = value;
    }
    
    /**
     * Compare two byte arrays up to {@code len}th element, assuming both arrays have at least {@code len} elements.
     */
    public static boolean prefixEquals(byte[] lhs, byte[] rhs, int len) {
        // A len of zero returns true without reading either array.
        for (int i = 0; i < len; i++) {
            if ((lhs[i]&0xff) !=(rhs[i]&0xff)) return false;
        }
        return true;
    }

    /**
     * Checks arrays length and values.
     */
    public static void assertArrayEquals(char[] a, char[] b) {
        // Checks values over the shared prefix before the lengths, so a value difference is
        // reported first. For example, {1, 2} against {1, 3, 4} fails at position 1, while {1, 2}
        // against {1, 2, 4} fails on length.
        int len = MathUtils.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if (a[i] != b[i])
                throw new InvalidOperationException(StringHelper.format("Array values are different at position {0}, 0x{1:X2}, 0x{2:X2}.", new Object[]{i, (int) a[i], (int) b[i]}));
        }
        if (a.length != b.length)
            throw new InvalidOperationException(StringHelper.format(LENGTH_MISMATCH_MESSAGE, new Object[]{a.length, b.length}));
    }

    /**
     * Checks arrays length and values.
     */
    public static void assertArrayEquals(byte[] a, byte[] b) {
        int len = MathUtils.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if ((a[i]&0xff) != (b[i] & 0xff))
                throw new InvalidOperationException(StringHelper.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", new Object[]{i, a[i], b[i]}));
        }
        if (a.length != b.length)
            throw new InvalidOperationException(StringHelper.format(LENGTH_MISMATCH_MESSAGE, new Object[]{a.length, b.length}));
    }

    /**
     * Checks arrays length and values.
     */
    public static void assertArrayEquals(short[] a, short[] b) {
        int len = MathUtils.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            if (a[i] != b[i])
                throw new InvalidOperationException(StringHelper.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", new Object[]{i, a[i], b[i]}));
        }
        if (a.length != b.length)
            throw new InvalidOperationException(StringHelper.format(LENGTH_MISMATCH_MESSAGE, new Object[]{a.length, b.length}));
    }

    /**
     * Checks arrays length and values, allowing values to differ by at most {@code delta}.
     */
    public static void assertArrayEqualsWithDelta(float[] a, float[] b, float delta) {
        int len = MathUtils.min(a.length, b.length);
        for (int i = 0; i < len; i++) {
            // A difference exactly equal to delta still passes.
            if (Math.abs(a[i] - b[i]) > delta)
                throw new InvalidOperationException(StringHelper.format("Array values are different at position {0}: {1} vs. {2} with delta {3}.", new Object[]{i, a[i], b[i], delta}));
        }
        if (a.length != b.length)
            throw new InvalidOperationException(StringHelper.format(LENGTH_MISMATCH_MESSAGE, new Object[]{a.length, b.length}));
    }

    /**
     * Checks arrays length and values and shows exact position where arrays differ, in case they differ at all.
     * In the worst case will flood with a lot of data, in case arrays are completely different.
     */
    public static void reportArrayDifferences(byte[] a, byte[] b) {
        // Checks lengths first, unlike the assertions, and value differences do not throw. Each
        // differing position is written with Trace.writeTraceLine, and the method then returns
        // normally.
        if (a.length != b.length)
            throw new InvalidOperationException(StringHelper.format(LENGTH_MISMATCH_MESSAGE, new Object[]{a.length, b.length}));
        for (int i = 0; i < a.length; i++) {
            if ((a[i]&0xff) != (b[i]&0xff))
                Trace.writeTraceLine(StringHelper.format("Array values are different at position 0x{0:X2}, 0x{1:X2} 0x{2:X2}.", new Object[]{i, a[i], b[i]}));
        }
    }

    public static byte[] copyOf(byte[] src, int newLength) {
        final byte[] result = new byte[newLength];
        // Copies min(src.length, newLength) bytes; a longer result is padded with zeros and a
        // shorter one is truncated.
        final int length = newLength > src.length ? src.length : newLength;
        System.arraycopy(src, 0, result, 0, length);
        return result;
    }

    public static int[] toIntArray(ArrayList arrayList) {
        int[] result = new int[arrayList.size()];
        for (int i = 0; i < result.length; ++i)
            result[i] = TypeHelper.unbox(arrayList.get(i), int.class).intValue();
        return result;
    }

    private ArrayUtil() {
    }

}
