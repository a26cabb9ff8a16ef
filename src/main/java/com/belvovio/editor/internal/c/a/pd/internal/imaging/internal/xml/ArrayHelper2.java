/*
 * Static helpers over primitive arrays: element-wise equality, hexadecimal and list formatting,
 * binary search in a sorted int range, filling, resized copies and list-to-int conversion. The
 * assertArrayEquals family compares the shared prefix first and then the lengths, and throws
 * InvalidOperationException with a formatted message at the first difference. logArrayDifferences
 * instead reports every differing byte through Diagnostics.log. Byte comparisons mask each value
 * with 0xff, so they compare unsigned values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class ArrayHelper2 {
    /**
     * Shared message for every length check; {0} and {1} receive the expected and actual lengths.
     */
    private static final String lengthMismatchMessage = "Array lengths are different: {0} and {1}.";

    public static boolean areEqual(char[] first, char[] second) {
        if (first.length != second.length) {
            return false;
        }

        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }

        return true;
    }

    public static boolean areEqual(byte[] first, byte[] second) {
        if (first.length != second.length) {
            return false;
        }

        for (int i = 0; i < first.length; i++) {
            if ((first[i] & 0x0ff) != (second[i]& 0x0ff)) {
                return false;
            }
        }

        return true;
    }

    public static boolean areEqual(int[] first, int[] second) {
        if (first.length != second.length) {
            return false;
        }

        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses float !=, so a NaN element never matches, not even itself, while 0.0f and -0.0f count
     * as equal.
     */
    public static boolean areEqual(float[] first, float[] second) {
        if (first.length != second.length) {
            return false;
        }

        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }

        return true;
    }

    public static String toHex(byte[] data) {
        return data == null ? "Null" : toHex(data, 0, data.length);
    }

    /**
     * Appends each byte of the range formatted with {0:X2} and followed by a space, so a non-empty
     * result ends with a space. A null array gives the text Null.
     */
    public static String toHex(byte[] data, int offset, int length) {
        if (data == null) {
            return "Null";
        }

        TextBuilder2 builder = new TextBuilder2();

        for (; length > 0; length--) {
            builder.appendFormat("{0:X2} ", data[offset]);
            offset += 1;
        }
        return builder.toString();
    }

    /**
     * Puts ", " between elements inside brackets, so an empty array gives "[]". Capacity is sized
     * at ten characters per element.
     */
    public static String formatFloats(float[] data) {
        TextBuilder2 builder = new TextBuilder2(data.length * 10);
        builder.append("[");

        boolean skipComma = true;

        for (float x : data) {
            if (!skipComma) {
                builder.append(", ");
            } else {
                skipComma = false;
            }

            builder.append(x);
        }
        builder.append("]");

        return builder.toString();
    }

    /**
     * Searches array[position .. position+count-1], which must be sorted ascending. A miss returns
     * ~low, the complement of the insertion point: for {2, 4, 6} with key 5, low ends at 2 and the
     * result is -3, which ~ turns back into 2.
     */
    public static int binarySearch(int[] array, int position, int count, int key) {
        int low = position;
        int high = position + count - 1;
        while (low <= high) {
            int mid = (low + high) >> 1;
            int midValue = array[mid];
            if (midValue == key) {
                return mid;
            } else if (midValue < key) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        return ~low;
    }

    /**
     * Writes count copies of other starting at offset. The whole range must lie inside the array,
     * or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static void fill(byte[] array, byte other, int offset, int count) {
        for (int i = 0; i < count; i++) {
            array[i + offset] = other;
        }
    }

    /**
     * Compares only the first count bytes; both arrays must hold at least count elements.
     */
    public static boolean areEqualPrefix(byte[] first, byte[] second, int count) {
        for (int i = 0; i < count; i++) {
            if ((first[i] & 0x0ff) != (second[i]& 0x0ff)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A difference within the shared length is reported first, at the first differing index. Only
     * when that prefix matches is a length difference thrown: lengths 3 and 5 with equal first
     * three give "Array lengths are different: 3 and 5."
     */
    public static void assertArrayEquals(char[] expected, char[] actual) {
        int length = ExtendedMath.min(expected.length, actual.length);

        for (int i = 0; i < length; i++) {
            if (expected[i] != actual[i]) {
                throw new InvalidOperationException(StringUtils.format("Array values are different at position {0}, 0x{1:X2}, 0x{2:X2}.",
                        i, (int) expected[i], (int) actual[i]));
            }
        }

        if (expected.length != actual.length) {
            throw new InvalidOperationException(StringUtils.format(lengthMismatchMessage, expected.length, actual.length));
        }
    }

    public static void assertArrayEquals(byte[] expected, byte[] actual) {
        int length = ExtendedMath.min(expected.length, actual.length);

        for (int i = 0; i < length; i++) {
            if ((expected[i] & 0x0ff) != (actual[i]& 0x0ff)) {
                throw new InvalidOperationException(StringUtils.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.",
                        i, expected[i], actual[i]));
            }
        }

        if (expected.length != actual.length) {
            throw new InvalidOperationException(StringUtils.format(lengthMismatchMessage, expected.length, actual.length));
        }
    }

    public static void assertArrayEquals(short[] expected, short[] actual) {
        int length = ExtendedMath.min(expected.length, actual.length);

        for (int i = 0; i < length; i++) {
            if (expected[i] != actual[i]) {
                throw new InvalidOperationException(StringUtils.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.",
                        i, expected[i], actual[i]));
            }
        }

        if (expected.length != actual.length) {
            throw new InvalidOperationException(StringUtils.format(lengthMismatchMessage, expected.length, actual.length));
        }
    }

    /**
     * Throws when expected[i] minus actual[i] is greater than delta. As in assertArrayEquals, the
     * length check comes after the element loop.
     */
    public static void assertArrayEqualsWithDelta(float[] expected, float[] actual, float delta) {
        int length = ExtendedMath.min(expected.length, actual.length);

        for (int i = 0; i < length; i++) {
            if (expected[i] - actual[i] > delta) {
                throw new InvalidOperationException(StringUtils.format("Array values are different at position {0}: {1} vs. {2} with delta {3}.",
                        i, expected[i], actual[i], delta));
            }
        }

        if (expected.length != actual.length) {
            throw new InvalidOperationException(StringUtils.format(lengthMismatchMessage, expected.length, actual.length));
        }
    }

    /**
     * Unlike the assertions, this checks the lengths first and throws on a mismatch. Each
     * differing position is then logged, and the scan goes on to the end instead of stopping.
     */
    public static void logArrayDifferences(byte[] expected, byte[] actual) {
        if (expected.length != actual.length) {
            throw new InvalidOperationException(StringUtils.format(lengthMismatchMessage, expected.length, actual.length));
        }

        for (int i = 0; i < expected.length; i++) {
            if ((expected[i] & 0x0ff) != (actual[i]& 0x0ff)) {
                Diagnostics.log(StringUtils.format("Array values are different at position 0x{0:X2}, 0x{1:X2} 0x{2:X2}.",
                        i, expected[i], actual[i]));
            }
        }
    }

    /**
     * The result always has newLength bytes. A longer length keeps the whole source and pads with
     * zeros, and a shorter one truncates it: a 3-byte source with newLength 5 ends in two 0 bytes.
     */
    public static byte[] copyOf(byte[] source, int newLength) {
        byte[] result = new byte[newLength];
        if (newLength > source.length) {
            newLength = source.length;
        }
        System.arraycopy(source, 0, result, 0, newLength);

        return result;
    }

    public static int[] toIntArray(ArrayList glyphList) {
        int[] result = new int[glyphList.size()];
        for (int i = 0; i < result.length; i++) {
            // Each list element is converted to int through TypeHelper.convert, keeping list
            // order.
            result[i] = TypeHelper.convert(glyphList.get(i), int.class);
        }

        return result;
    }

    /**
     * The class holds only static members, and this private constructor keeps it from being
     * instantiated.
     */
    private ArrayHelper2() {
    }
}
