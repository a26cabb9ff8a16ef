/*
 * Gives the converted codecs one static entry point for each .NET conversion name, and many of
 * those names are aliases. For example, toInt, toInt32, castToInt32, convertToInt and to_int_bits
 * all forward the same arguments to TypeHelper.toInt, so they behave identically. The unsigned
 * conversions return a wider Java type: ushort comes back as int and uint as long. Only
 * toCheckedInt and alignToMultiple do work of their own, and toText forwards to StringHelper
 * instead. The type tests and casts at the end take a Class object instead of a type code.
 */
package com.belvovio.editor.internal.c.a.e.internal.conversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

/**
 * The C# casts and type tests of the ported codecs; each hands on to TypeHelper. The int argument
 * is the code of the value's boxed type, as TypeHelper describes it (6 byte, 8 ushort, 9 int,
 * 10 uint, 13 float, ...).
 */
public final class TypeConverter {

    /**
     * No instances are made; every member is static.
     */
    private TypeConverter() {
    }

    public static int toInt(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int toInt32(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int castToInt32(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int convertToInt(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static int to_int_bits(Object value, int type) {
        return TypeHelper.toInt(value, type);
    }

    public static byte toByte(Object value, int type) {
        return TypeHelper.toByte(value, type);
    }

    public static byte castToByte(Object value, int type) {
        return TypeHelper.toByte(value, type);
    }

    public static byte to_byte_bits(Object value, int type) {
        return TypeHelper.toByte(value, type);
    }

    public static short toShort(Object value, int type) {
        return TypeHelper.toShort(value, type);
    }

    public static int toUInt16(Object value, int type) {
        // The result comes back as an int because a Java short would turn any unsigned 16-bit
        // value above 32767 negative.
        return TypeHelper.toUnsignedInt(value, type);
    }

    public static int castToUInt16(Object value, int type) {
        return TypeHelper.toUnsignedInt(value, type);
    }

    /**
     * A .NET uint, held in the low 32 bits of a long.
     */
    public static long toUInt(Object value, int type) {
        return TypeHelper.toUnsignedLong(value, type);
    }

    public static long toUInt32(Object value, int type) {
        return TypeHelper.toUnsignedLong(value, type);
    }

    public static long castToUInt32(Object value, int type) {
        return TypeHelper.toUnsignedLong(value, type);
    }

    public static long toLong(Object value, int type) {
        return TypeHelper.toLong(value, type);
    }

    public static long toInt64(Object value, int type) {
        return TypeHelper.toLong(value, type);
    }

    public static long convertToLong(Object value, int type) {
        return TypeHelper.toLong(value, type);
    }

    public static float toFloat(Object value, int type) {
        return TypeHelper.toFloat(value, type);
    }

    public static float castToFloat(Object value, int type) {
        return TypeHelper.toFloat(value, type);
    }

    public static double castToDouble(Object value, int type) {
        return TypeHelper.toDouble(value, type);
    }

    /**
     * A stream position from the value, as a long.
     */
    public static long toOffset(Object value, int type) {
        return TypeHelper.toLong(value, type);
    }

    public static Character boxChar(char value) {
        return TypeHelper.boxChar(value);
    }

    /**
     * A checked (int) cast: a value outside the int range throws OverflowException.
     */
    public static int toCheckedInt(Object value, int type) {
        // Converting to a long first lets an out-of-range value be seen before narrowing. For
        // example, 3000000000 fits in a long, fails the test below, and throws instead of wrapping
        // to a negative int.
        long result = TypeHelper.toLongChecked(value, type);
        if (result < Integer.MIN_VALUE || result > Integer.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        // The range check has passed, so this narrowing cast loses nothing.
        return (int) result;
    }

    public static int toIntExact(Object value, int type) {
        // This is the same checked conversion as toCheckedInt and throws the same
        // OverflowException.
        return toCheckedInt(value, type);
    }

    /**
     * The value rounded up to the next multiple: 100 with 8 gives 104, 104 stays 104.
     */
    public static int alignToMultiple(int value, int multiple) {
        // Adding multiple - 1 before the integer division pushes any remainder up to the next
        // step: 100 + 7 = 107, 107 / 8 = 13, and 13 * 8 = 104. A multiple of zero makes the
        // division throw ArithmeticException.
        return (value + multiple - 1) / multiple * multiple;
    }

    /**
     * The value's .NET ToString().
     */
    public static String toText(Object value) {
        return StringHelper.toText(value);
    }

    public static Object box(Object value) {
        // The value is boxed as TypeHelper does it, which matches the boxed types that the type
        // codes of the other methods describe.
        return TypeHelper.box(value);
    }

    public static boolean isInstanceOf(Object o, Class<?> type) {
        return TypeHelper.isInstanceOf(o, type);
    }

    public static boolean isOfType(Object o, Class<?> type) {
        return TypeHelper.isOfType(o, type);
    }

    public static <T> T tryCast(Object o, Class<T> type) {
        return TypeHelper.tryCast(o, type);
    }

    public static <T> T asType(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    public static <T> T cast(Object o, Class<T> type) {
        return TypeHelper.cast(o, type);
    }

    public static <T> T castTo(Object o, Class<T> type) {
        return TypeHelper.castTo(o, type);
    }
}
