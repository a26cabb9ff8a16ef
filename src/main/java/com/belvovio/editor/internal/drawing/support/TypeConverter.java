package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;

/**
 * Provides methods for safe value conversion.
 */
public final class TypeConverter {
    @SuppressWarnings("unchecked")
    public static <T> T convertValue(Class<T> type, Object o) {
        // A null value throws. An Object target returns the input unchanged.
        if (o == null) {
            throw new ArgumentNullException("value");
        }

        if (type == Object.class) {
            return (T) o;
        }

        if (o instanceof Number) {
            // intValue drops any fraction. Numbers above 127 bound for byte are narrowed by a
            // cast, which wraps: 200 becomes -56.
            int subject = ((Number) o).intValue();
            // signed or not, that's a question!
            if ((type == byte.class || type == Byte.class) && subject > Byte.MAX_VALUE) {
                return (T) HexParser.convertTo(
                        (byte) subject,
                        TypeHelper.getTypeInfo(type));
            }
        }
        // and still the same question also for characters (they ARE integer stored!)
        else if (o instanceof Character) {
            // A char bound for byte keeps only its low 8 bits, so code 300 becomes 44.
            char subject = (Character) o;
            if (type == byte.class || type == Byte.class) {
                return (T) HexParser.convertTo(
                        (byte) subject,
                        TypeHelper.getTypeInfo(type));
            }
        }

        return (T) HexParser.convertTo(o, TypeHelper.getTypeInfo(type));
    }

    /**
     * Converts an array of values to values with a specified type.
     *
     * @param type Type of target values.
     * @param o The array object.
     * @param <T> Any target type.
     * @return The converted array, having elements of the type specified by <code>type</code>.
     */
    public static <T> T convertArray(Class<?> type, Object o, int start, int end) {
        if (o == null) {
            throw new ArgumentNullException("array");
        }

        // import to specified type
        Object result = TypeHelper.newArray(type, new int[]{Array.getLength(o)});
        for (int i = 0; i < end; i++) {
            Object src = Array.get(o, start + i);
            Array.set(result, i, src == null
                    ? TypeHelper.createDefault(type)
                    : convertValue(type, src));
        }

        //noinspection unchecked
        return (T) result;
    }

    /**
     * Converts an array of values to values with a specified type.
     *
     * @param type Type of target values.
     * @param o The array object.
     * @param <T> Any target type.
     * @return The converted array, having elements of the type specified by <code>type</code>.
     */
    public static <T> T convertWholeArray(Class<?> type, Object o) {
        return convertArray(type, o, 0, Array.getLength(o));
    }

    /**
     * Returns whether action ran. It runs only when value is an instance of type.
     */
    public static <T> boolean invokeIfMatches(Class<?> type, Object value, TypedDelegate<T> action) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (action == null) {
            throw new ArgumentNullException("action");
        }

        if (TypeHelper.isInstance(value, type)) {
            //noinspection unchecked
            action.invoke((T) value);
            return true;
        }

        return false;
    }
    
    public static boolean isNumericValue(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        return isNumericType(value.getClass());
    }

    public static boolean isNumericType(Class<?> type) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }

        return isIntegerType(type) || isFloatingType(type);
    }

    /**
     * Only byte and int count as integer types; short and long do not.
     */
    public static boolean isIntegerType(Class<?> type) {
        return type == byte.class || type == int.class ||
                type == Byte.class || type == Integer.class;
    }

    public static boolean isFloatingType(Class<?> type) {
        return type == float.class || type == double.class ||
                type == Float.class || type == Double.class;
    }

    private TypeConverter() {
    }
}
