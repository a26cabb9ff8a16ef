package com.belvovio.editor.internal.c.a.ms.lang;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * The C# operators (is, as, casts, boxing, typeof) of ported code; each hands on to TypeHelper.
 */
public final class Operators {

    private Operators() {
    }

    /**
     * The C# "is" test.
     */
    public static boolean is(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static boolean isInstance2(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static boolean isInstance(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static boolean isInstanceOf(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static boolean isOfType(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static boolean implementsType(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static boolean canCast(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    /**
     * The C# "as" cast: null when the value is not of the type.
     */
    public static <T> T as(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    public static <T> T asType(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    public static <T> T tryCast(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    /**
     * An explicit cast or unboxing; a mismatch throws InvalidCastException.
     */
    public static <T> T cast(Object o, Class<T> type) {
        return TypeHelper.cast(o, type);
    }

    public static <T> T castTo(Object o, Class<T> type) {
        return TypeHelper.cast(o, type);
    }

    public static <T> T unbox(Object o, Class<T> type) {
        return TypeHelper.cast(o, type);
    }

    public static <T> T unboxing(Object o, Class<T> type) {
        return TypeHelper.cast(o, type);
    }

    public static Object box(Object value) {
        return TypeHelper.cloneValue(value);
    }

    public static Object boxSingle(float value) {
        return TypeHelper.boxFloat(value);
    }

    /**
     * Boxing copies a value type (a Copyable); other values box as themselves.
     */
    public static Object boxing(Object value) {
        return TypeHelper.cloneValue(value);
    }

    /**
     * default(T): zero for the boxed primitives, the default value of a registered struct type,
     * null otherwise (TypeHelper.createDefault).
     */
    public static <T> T defaultValue(Class<T> clazz) {
        return TypeHelper.createDefault(clazz);
    }

    /**
     * The null-coalescing operator {@code left ?? right}: left unless it is null, else right
     * (evaluated by the caller either way).
     */
    public static <T> T question2(T left, T right) {
        return left != null ? left : right;
    }

    public static RuntimeType typeOf(Class<?> clazz) {
        return TypeHelper.getTypeInfo(clazz);
    }

    /**
     * Numeric casts of a boxed value; type is the code of its boxed type (see TypeHelper).
     */
    public static int castToInt32(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int castToInt(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int convertToInt(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int toInt(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static long castToUInt32(Object value, int type) {
        return TypeHelper.toUnsignedLong(value, type);
    }

    public static int castToUInt16(Object value, int type) {
        return TypeHelper.toUnsignedInt(value, type);
    }

    public static short castToInt16(Object value, int type) {
        return TypeHelper.toShort(value, type);
    }

    public static byte castToByte(Object value, int type) {
        return TypeHelper.toByte(value, type);
    }

    public static long castToInt64(Object value, int type) {
        return TypeHelper.toLong(value, type);
    }

    public static float castToFloat(Object value, int type) {
        return TypeHelper.toFloat(value, type);
    }

    public static double castToDouble(Object value, int type) {
        return TypeHelper.toDouble(value, type);
    }
}
