package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;

import java.lang.reflect.Array;

/**
 * Conversions of operand values between runtime types (Convert.ChangeType and Array.ConvertAll
 * of the interpreter): numbers convert between the numeric types, other values must already be
 * of the target type.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    public static boolean isIntegral(Class<?> type) {
        return type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == int.class || type == long.class || type == short.class || type == byte.class;
    }

    public static boolean isFloatingPoint(Class<?> type) {
        return type == Double.class || type == Float.class || type == double.class || type == float.class;
    }

    public static boolean isNumeric(Class<?> type) {
        return isIntegral(type) || isFloatingPoint(type);
    }

    /**
     * Converts the value to the target type. Numbers (and booleans) convert between the numeric
     * types, rounding to the nearest integer (halves to even) for the integral ones; null stays
     * null.
     *
     * @throws InvalidCastException when the value cannot be converted.
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertValue(Class<T> type, Object value) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }

        if (type == String.class) {
            return (T) value.toString();
        }

        Number number;
        if (value instanceof Number) {
            number = (Number) value;
        } else if (value instanceof Boolean) {
            number = ((Boolean) value) ? 1 : 0;
        } else {
            throw new InvalidCastException();
        }

        if (type == Boolean.class || type == boolean.class) {
            return (T) Boolean.valueOf(number.doubleValue() != 0);
        }

        if (isFloatingPoint(type)) {
            return (T) (type == Double.class || type == double.class
                    ? (Object) number.doubleValue() : (Object) number.floatValue());
        }

        if (isIntegral(type)) {
            long whole = (number instanceof Double || number instanceof Float)
                    ? (long) Math.rint(number.doubleValue()) : number.longValue();
            if (type == Integer.class || type == int.class) {
                return (T) (Object) (int) whole;
            }

            if (type == Long.class || type == long.class) {
                return (T) (Object) whole;
            }

            if (type == Short.class || type == short.class) {
                return (T) (Object) (short) whole;
            }

            return (T) (Object) (byte) whole;
        }

        throw new InvalidCastException();
    }

    /**
     * Converts each element of an array (an object array or an array of primitives) to the
     * element type.
     */
    public static <T> T[] convertArray(Class<T> elementType, Object source) {
        return convertArray(elementType, source, 0, Array.getLength(source));
    }

    /**
     * Converts the elements {@code offset} to {@code offset + length - 1} of the array to a new
     * array of the element type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] convertArray(Class<T> elementType, Object source, int offset, int length) {
        T[] result = (T[]) Array.newInstance(elementType, length);
        for (int i = 0; i < length; i++) {
            result[i] = convertValue(elementType, Array.get(source, offset + i));
        }

        return result;
    }

    /**
     * Runs the action with the value when it is of the given type.
     *
     * @return true if the action ran.
     */
    public static <T> boolean tryConvert(Class<T> type, Object value, TaskAction<T> action) {
        if (!type.isInstance(value)) {
            return false;
        }

        action.execute(type.cast(value));
        return true;
    }
}
