package com.belvovio.editor.internal.c.a.i.internal.utils;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.codec.vp8.MotionVector;
import com.belvovio.editor.internal.c.a.i.internal.core.CloneableType;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

import java.lang.reflect.Constructor;
import java.util.Arrays;

/**
 * Utility class providing low-level array, clamping and rounding helper methods.
 */
public final class ArrayUtils {

    /**
     * Round an integer up to the nearest multiple of the given power-of-two alignment value.
     *
     * <pre>
     * ArrayUtils.alignUp(7, 4)  == 8
     * ArrayUtils.alignUp(8, 4)  == 8
     * ArrayUtils.alignUp(5, 8)  == 8
     * ArrayUtils.alignUp(16, 8) == 16
     * </pre>
     *
     * @param value     the value to align.
     * @param alignment must be a power of two, otherwise arithmetic properties are not guaranteed.
     * @return the smallest multiple of {}alignment{} that is greater than or equal to
     * {}value{}. Returns 0 when {}value{} is 0.
     */
    public static int alignUp(final int value, final int alignment) {
        // Adding alignment - 1 pushes any value past a boundary into the next block, and the mask
        // clears the low bits. Example: alignUp(7, 4) is (7 + 3) & ~3 = 10 & ~3 = 8. The sum wraps
        // negative when value + alignment - 1 exceeds Integer.MAX_VALUE.
        return (value + alignment - 1) & ~(alignment - 1);
    }

    /**
     * Calculate the floor of the binary logarithm for the input value.
     *
     * @param x the parameter.
     *          If the value is negative or zero, an ArgumentException
     *          will be thrown.
     * @return the floor of the binary logarithm for the positive nonzero input value.
     */
    public static int log2Floor(final int x) {
        // Without this check, zero and negative inputs would skip the loop below and return -1.
        if (x <= 0) {
            throw new ArgumentException(StringHelper.concat(new String[]{Int64Helper.toDecimalString(x), " <= 0"}));
        }
        int temp = x;
        int result = -1;
        // Counts the shifts until no set bit remains. Example: x = 10 (binary 1010) needs four
        // shifts, giving 3.
        while (temp > 0) {
            temp >>= 1;
            result++;
        }
        return result;
    }

    /**
     * Converts double value to byte with clamping between 0 and 255
     *
     * @param value double value to convert to byte
     * @return byte value clamped to valid range [0-255]
     */
    public static byte toByteClamped(double value) {
        // Clamped values 128 to 255 become negative Java bytes, so read them back with & 0xFF.
        // Fractions are truncated, so 12.9 gives 12.
        return (byte) clampToInt(value, 0, 255);
    }

    /**
     * Clamps double value to int range between min and max
     *
     * @param value  input value to clamp
     * @param min    minimum allowed value
     * @param max    maximum allowed value
     * @return clamped integer value
     */
    public static int clampToInt(double value, int min, int max) {
        // The cast truncates toward zero. NaN passes clampDouble unchanged and casts to 0.
        return (int) clampDouble(value, min, max);
    }

    /**
     * Clamps double value to double range between min and max
     *
     * @param value  input value to clamp
     * @param min    minimum allowed value
     * @param max    maximum allowed value
     * @return clamped double value
     */
    public static double clampDouble(double value, double min, double max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static int ceilDiv(int a, int b) {
        // Rounds the quotient up when a is non-negative and b is positive. Example: ceilDiv(13, 8)
        // = 20 / 8 = 2.
        return (a + b - 1) / b;
    }

    /**
     * A requiredCount of -1 fills from startIndex to the end of the list. With createNew, each
     * slot gets a new object of value's runtime class, so value only supplies the type. Otherwise
     * every slot holds the same reference.
     */
    public static <T> void fillList(IArrayLike<T> poolHandle, T value, boolean createNew, int startIndex, int requiredCount) {
        // createNew needs value's class to build instances, so null is rejected before any slot is
        // written.
        if (createNew && value == null) {
            throw new ArgumentNullException("value");
        }

        int endIndex = requiredCount == -1 ? poolHandle.getLength() : startIndex + requiredCount;
        for (int i = startIndex; i < endIndex; i++) {
            if (createNew) {
                poolHandle.setItem(i, createInstance(value));
            }
            else {
                poolHandle.setItem(i, value);
            }
        }
    }

    /**
     * Requires a no-argument constructor on the runtime class, and setAccessible lets a private
     * one be used. Any failure, including an exception thrown by the constructor, is rethrown as
     * SystemException.
     */
    private static <T> T createInstance(T value) {
        try {
            Constructor<T> constructor = (Constructor<T>) value.getClass().getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor.newInstance();
        }
        catch (Throwable throwable) {
            throw new SystemException(throwable.getMessage(), throwable);
        }
    }

    public static <T> void fillArray(T[] array, T value, boolean createNew, int startIndex, int requiredCount) {
        int endIndex = requiredCount == -1 ? array.length : startIndex + requiredCount;
        for (int i = startIndex; i < endIndex; i++) {
            if (createNew) {
                try {
                    // The instance type comes from the array's component type, not from value. An
                    // abstract or interface component type therefore fails with
                    // FrameworkException.
                    array[i] = (T) array.getClass().getComponentType().newInstance();
                }
                catch (Exception e) {
                    throw new FrameworkException(e.getMessage(), e);
                }
            }
            else {
                if (value == null) {
                    array[i] = null;
                }
                else if (value instanceof CloneableBase) {
                    // An existing element is overwritten in place through CloneTo. An empty slot
                    // gets its own Clone instead of the value reference.
                    if (array[i] != null) {
                        ((CloneableBase) value).CloneTo(array[i]);
                    }
                    else {
                        array[i] = (T) ((CloneableBase) value).Clone();
                    }
                }
                else {
                    array[i] = value;
                }
            }
        }
    }

    /**
     * A requiredCount of -1 means up to the end of the array. createNew ignores value and fills
     * with zero.
     */
    public static void fillBytes(byte[] array, byte value, boolean createNew, int startIndex, int requiredCount) {
        int endIndex = requiredCount == -1 ? array.length : startIndex + requiredCount;
        if (createNew) {
            value = (byte) 0;
        }
        Arrays.fill(array, startIndex, endIndex, value);
    }

    /**
     * Always fills from startIndex to the end of the array. createNew fills with zero.
     */
    public static void fillShorts(short[] array, short value, boolean createNew, int startIndex) {
        int endIndex = array.length;
        if (createNew) {
            value = 0;
        }
        Arrays.fill(array, startIndex, endIndex, value);
    }

    public static <T extends CloneableType> void fillStructRange(T[] array, T newValue, boolean createNew, int startIndex){
        fillArray(array, newValue, createNew, startIndex, -1);
    }

    public static <T> void fillArrayValue(T[] array, T value){
        fillArray(array, value, false, 0, -1);
    }

    public static <T> void fillArrayClear(T[] array, T value, boolean createNew){
        fillArray(array, value, createNew, 0, -1);
    }

    public static <T extends CloneableType> void fillStructArray(T[] array, T newValue, boolean createNew){
        fillArray(array, newValue, createNew, 0, -1);
    }

    public static void swapFirstByte(byte[] primaryList, byte[] secondaryList){
        byte[] destination = secondaryList;
        byte[] source = primaryList;
        byte backup = destination[0]; // to protect from overwrite
        destination[0] = source[0]; // replace first item of secondaryList with first item of primaryList
        source[0] = backup; // replace first item of primaryList with backup
    }

    public static void swapFirstInt(int[] primaryList, int[] secondaryList){
        int[] destination = secondaryList;
        int[] source = primaryList;
        int backup = destination[0];
        destination[0] = source[0];
        source[0] = backup;
    }

    /**
     * Exchanges trueTotalSize bytes between primaryList at endIndex and secondaryList at size. A
     * totalSize of -1 uses the whole length of primaryList.
     */
    public static void swapRanges(byte[] primaryList, byte[] secondaryList, int endIndex, int size, int totalSize) {
        int trueTotalSize = totalSize != -1 ? totalSize : primaryList.length;
        byte[] backup = new byte[trueTotalSize];
        // The secondary range must be saved first, because the next copy overwrites it.
        System.arraycopy(secondaryList, size, backup, 0, trueTotalSize);
        System.arraycopy(primaryList, endIndex, secondaryList, size, trueTotalSize);
        System.arraycopy(backup, 0, primaryList, endIndex, trueTotalSize);
    }

    public static void swapRangeWithBuffer(byte[] primaryList, ByteSource secondaryList2, int endIndex, int size, int totalSize){
        int trueTotalSize = totalSize != -1 ? totalSize : primaryList.length;
        byte[] backup = new byte[trueTotalSize];
        ByteBuffer2.copy(secondaryList2, size, backup, 0L, trueTotalSize);
        ByteBuffer2.copy(primaryList, endIndex, secondaryList2, size, trueTotalSize);
        System.arraycopy(backup, 0, primaryList, endIndex, trueTotalSize);
    }

    public static void swapRange(byte[] primaryList, byte[] secondaryList, int endIndex){
        int size = 0;
        int totalSize = 0;
        swapRanges(primaryList, secondaryList, endIndex, size, totalSize);
    }

    public static void swapFirstValue(MotionVector[] primaryList, MotionVector[] secondaryList){
        MotionVector[] destination = secondaryList;
        MotionVector[] source = primaryList;

        // Back up the first item of secondaryList
        MotionVector backup = destination[0];
        // Copy the first item of primaryList into secondaryList
        destination[0] = source[0];
        // Copy the backup into primaryList
        source[0] = backup;
    }

    /**
     * Private constructor to prevent instantiation of utility class
     * Class contains only static methods and should not be instantiated
     */
    private ArrayUtils() {
        // Utility class constructor - prevent instantiation
    }

    public static int maxInt(int first, int second){
        return second > first ? second : first;
    }

    public static int minInt(int first, int second){
        return second > first ? first : second;
    }

    /**
     * Rounds to six decimal places. Example: 1.23456789 scales to 1234567.89, rounds to 1234568
     * and returns 1.234568.
     */
    public static double roundTo6Digits(double value){
         // Math.round would map NaN to 0 and infinities to the long limits, so these values are
         // returned unchanged.
         if (Double.isInfinite(value) || Double.isNaN(value)) {
            return value;
        }
        final int multiplier = 1000000; // Multiplier for six decimal places
        double tempValue = value * multiplier; // Multiply by 10^6
        tempValue = Math.round(tempValue); // Round to nearest integer
        return tempValue / multiplier; // Divide by 10^6 to get the rounded value
    }
}
