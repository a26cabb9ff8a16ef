/*
 * Static helpers for byte pattern search, exact and tolerance-based byte comparison, array
 * resizing through the allocator factory, ceiling division and drawing a random int in a range. No
 * state is kept apart from one shared SubtractiveRandom exposed by getInstance. indexOfSubArray
 * and the two similarity checks validate their arguments and throw before reading any data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.RsaPaddingParameters;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SubtractiveRandom;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.InvalidArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

/**
 * Provides helpers for several features
 */
public final class ArrayUtils {

    /**
     * Single shared generator created when the class loads; every getInstance call returns this
     * same object.
     */
    private static final SubtractiveRandom random = new SubtractiveRandom();

    private ArrayUtils() {
    }

    public static SubtractiveRandom getInstance() {
        return random;
    }

    public static boolean isEightBit() {
        // True when Marshal2 reports a size of 8 for Int64Holder.
        return Marshal2.sizeOf(Int64Holder.class) == 8L;
    }

    public static String trimAtNull(String nullEndedString) {
        int pos = StringUtils.indexOf(nullEndedString, (char) 0);
        // A string whose first null is at index 0 is returned unchanged rather than emptied; with
        // a null at index 2 only the first two characters are kept.
        if (pos > 0) {
            return StringUtils.substring(nullEndedString, 0, pos);
        } else {
            return nullEndedString;
        }
    }

    /**
     * Returns the index in array of the first occurrence of the first occurrence of specified pattern.
     *
     * @param sourceArray      The source array.
     * @param start            The start index.
     * @param subArray         The sub array or pattern array
     * @param subArrayStart    start index from sub array
     * @param subArrayElements subArrayElements
     * @return the index in array of the first occurrence of the first occurrence of specified pattern
     */
    public static int indexOfSubArray(byte[] sourceArray, int start, byte[] subArray, int subArrayStart,
                                      int subArrayElements) {
        if (sourceArray == null || sourceArray.length == 0) {
            throw new InvalidArgumentException("sourceArray - Argument can not be null or zero-length");
        }

        if (subArray == null || subArray.length == 0) {
            throw new InvalidArgumentException("subArray - Argument can not be null or zero-length");
        }

        if ((subArrayStart < 0) || subArrayStart >= subArray.length) {
            throw new InvalidArgumentException("Subarray index must be between 0 and subArray.Length");
        }

        if ((start < 0) || start >= sourceArray.length) {
            throw new InvalidArgumentException("Start index must be between 0 and sourceArray.Length");
        }

        if ((subArrayElements <= 0) || subArrayElements > subArray.length - subArrayStart) {
            throw new InvalidArgumentException(
                    "subArrayCountItems must be non negative and not greater than array length from subArrayStartIndex to end");
        }

        int sourceArrayLength = sourceArray.length;
        // Naive scan: each position from start on is compared with subArrayElements pattern bytes
        // beginning at subArrayStart, and a match running past the end of sourceArray counts as a
        // miss. For source {1,2,3,2,3}, start 2 and pattern {9,2,3} with subArrayStart 1 and 2
        // elements, position 2 fails (3 against 2) and 3 is returned.
        for (int i = start; i < sourceArrayLength; i++) {
            int p = i;
            int q = 0;
            while (q < subArrayElements) {
                if (p < sourceArrayLength) {
                    if (sourceArray[p] == subArray[subArrayStart + q]) {
                        p++;
                        q++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            // check we made complete match of the pattern
            if (q == subArrayElements) {
                return i;
            }
        }

        // No full match from start onward.
        return -1;
    }

    public static boolean arraysEqual(byte[] array1, byte[] array2) {
        // Lengths are compared first, so arrays of different size are unequal without reading
        // elements; a null argument raises NullPointerException here.
        if (array1.length != array2.length) {
            return false;
        }
        int length = array1.length;
        for (int i = 0; i < length; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean areCollectionsSimilar(ByteRasterBuffer streamCollection1, int offset1, ByteRasterBuffer streamCollection2, int offset2, int length, int deviation) {
        // Only the upper end is checked: offset plus length must not exceed the collection length.
        if ((offset1 + length) > streamCollection1.getLength()) {
            throw new ArgumentFormatException("Attempt to get data out of bounds of the first collection.");
        }

        if ((offset2 + length) > streamCollection2.getLength()) {
            throw new ArgumentFormatException("Attempt to get data out of bounds of the second collection.");
        }

        for (int i = 0; i < length; i++) {
            // Bytes are compared as unsigned values, so 250 and 5 differ by 245; any difference
            // above deviation ends the check, and a length of 0 returns true.
            int diff = Math.abs((streamCollection1.getByteAt(offset1 + i) & 0xFF) - (streamCollection2.getByteAt(offset2 + i) & 0xFF));
            if (diff > deviation) {
                return false;
            }
        }

        return true;
    }

    public static boolean areBytesSimilar(byte[] bytes1, int offset1, byte[] bytes2, int offset2, int length, int deviation) {
        if ((offset1 + length) > bytes1.length) {
            throw new ArgumentFormatException("Attempt to get data out of bounds of the first array.");
        }

        if ((offset2 + length) > bytes2.length) {
            throw new ArgumentFormatException("Attempt to get data out of bounds of the second array.");
        }

        for (int i = 0; i < length; i++) {
            // Same unsigned per-byte tolerance test as areCollectionsSimilar, applied to plain
            // arrays.
            int diff = MathHelper.abs((bytes1[offset1 + i] & 0xFF) - (bytes2[offset2 + i] & 0xFF));
            if (diff > deviation) {
                return false;
            }
        }

        return true;
    }

    public static <T> T[] resizeObjectArray(T[] source,
                                            int length) {
        int sourceLength = source.length;
        // New array of the requested length from allocator 1 with the component type of source;
        // the first min(old, new) elements are copied, so 5 elements resized to 3 keep the first
        // 3.
        Object[] array =
                (Object[]) AllocatorFactory.getAllocator(1).allocateArray(
                        source.getClass().getComponentType(),
                        length);
        int valuesToCopy = MathHelper.min(sourceLength, length);

        if (valuesToCopy > 0) {
            System.arraycopy(source, 0, array, 0, valuesToCopy);
        }

        return (T[]) array;
    }

    public static byte[] resizeByteArray(byte[] source,
                                         int length) {
        int sourceLength = source.length;
        // Byte variant of the same resize: only the leading min(source length, length) bytes are
        // copied.
        byte[] array =
                (byte[]) AllocatorFactory.getAllocator(1).allocateSingleArray(
                        byte.class,
                        length);
        int valuesToCopy = MathHelper.min(sourceLength, length);

        if (valuesToCopy > 0) {
            System.arraycopy(source, 0, array, 0, valuesToCopy);
        }

        return array;
    }

    public static int[] resizeIntArray(int[] source,
                                       int length) {
        int sourceLength = source.length;
        // Same copy rule for int arrays.
        int[] array = (int[]) AllocatorFactory.getAllocator(1).allocateSingleArray(int.class, length);
        int valuesToCopy = MathHelper.min(sourceLength, length);
        if (valuesToCopy > 0) {
            System.arraycopy(source, 0, array, 0, valuesToCopy);
        }
        return array;
    }

    public static float[] resizeFloatArray(float[] source,
                                           int length) {
        int sourceLength = source.length;
        // Same copy rule for float arrays.
        float[] array =
                (float[]) AllocatorFactory.getAllocator(1).allocateSingleArray(
                        float.class,
                        length);
        int valuesToCopy = MathHelper.min(sourceLength, length);

        if (valuesToCopy > 0) {
            System.arraycopy(source, 0, array, 0, valuesToCopy);
        }

        return array;
    }

    public static long ceilDivide(long dividend, int divider) {
        long res = 1;
        // Returns 1 whenever divider is not positive or dividend does not exceed divider,
        // including a dividend of 0; otherwise rounds up, so 10 and 4 give 3 while 8 and 4 give 2.
        if (divider > 0 && dividend > divider) {
            if (dividend % divider != 0) {
                res = dividend / divider + 1;
            } else {
                res = dividend / divider;
            }
        }
        return res;
    }

    public static int nextRandomInRange(int min, int max, RsaPaddingParameters rsaPaddingParameters) {
        // min must be at most max and not negative; equal bounds return min without drawing random
        // bytes.
        if (max < min) {
            throw new ArgumentException("max is less than min");
        }

        if (min < 0) {
            throw new ArgumentException("min and max must be positive integers");
        }

        if (min == max) {
            return min;
        }

        byte[] randomBuff = new byte[8];
        // Eight bytes from rsaPaddingParameters are read as a long and treated as unsigned through
        // UInt64.
        rsaPaddingParameters.nextBytes(randomBuff);
        UInt64 t = new UInt64(BitConverter2.toInt64(randomBuff, 0));

        // The unsigned value is divided by 2^52, since -1L >>> 12 is 2^52 - 1, then scaled by max
        // - min; a quotient of 0.5 with min 10 and max 20 gives 5.0, and 15 is returned.
        double next = t.doubleValue() / ((-1L >>> 12) + 1.0) * (max - min);

        return TypeHelper.toInt(next) + min;
    }

}
