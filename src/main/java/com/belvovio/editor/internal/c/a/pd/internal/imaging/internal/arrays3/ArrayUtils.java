package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays3;

import java.util.Arrays;

/**
 * Array and integer helpers of the VP8/VP8L codecs.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Sets count bytes from start to value. The flag tells whether the elements are value types
     * that need a copy each; bytes are copied by value anyway.
     */
    public static void fill(byte[] array, byte value, boolean valueType, int start, int count) {
        Arrays.fill(array, start, start + count, value);
    }

    /**
     * Sets every element to value. For an array of value types (valueType set) and a null value,
     * every element gets its own new default instance of the component type, the way a cleared
     * array of structs holds default values rather than nulls.
     */
    public static <T> void fillAll(T[] array, T value, boolean valueType) {
        Class<?> type = array.getClass().getComponentType();
        for (int i = 0; i < array.length; i++) {
            array[i] = valueType && value == null ? newDefault(type) : value;
        }
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Clamps to 0..255 and returns the result as a byte (values above 127 come out negative).
     */
    public static byte clampToByte(double value) {
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : (int) value));
    }

    public static int min(int a, int b) {
        return a < b ? a : b;
    }

    public static int max(int a, int b) {
        return a > b ? a : b;
    }

    /**
     * Rounds value up to a multiple of alignment (a positive number).
     */
    public static int alignUp(int value, int alignment) {
        return (value + alignment - 1) / alignment * alignment;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newDefault(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            // the element classes of the codecs are package-private
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No default constructor for " + type.getName(), e);
        }
    }
}
