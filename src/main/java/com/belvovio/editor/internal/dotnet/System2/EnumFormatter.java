/*
 * Static helpers that render enum values held as longs and hash the underlying byte or int values.
 * In the format overload that takes a specifier, a null or empty specifier is treated as G. G or F
 * yields the EnumBase.toString name, D yields the decimal number, and X is passed to
 * LongUtils.toStringWithFormat. Each specifier is checked with StringHelper.compare in mode 5, and
 * any other specifier throws FormatException. The name, formatEnum, hashOf and hashCodeOf variants
 * all forward to these few methods.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public final class EnumFormatter {

    public static String format(Class<?> enumType, long value) {
        return EnumBase.toString(enumType, value);
    }

    public static String format(Class<?> enumType, long value, String format) {
        if (format == null || format.length() == 0)
            format = "G";

        if (StringHelper.compare(format, "G", (short) 5) == 0)
            return format(enumType, value);
        if (StringHelper.compare(format, "D", (short) 5) == 0)
            return LongUtils.toStringValue(value);
        if (StringHelper.compare(format, "X", (short) 5) == 0)
            return LongUtils.toStringWithFormat(value, format);
        if (StringHelper.compare(format, "F", (short) 5) == 0)
            return format(enumType, value);

        throw new FormatException("Invalid Enum Format Specification");
    }

    public static int getHashCode(byte instance) {
        return ByteUtils.getHashCode(instance);
    }

    /**
     * Example: byte -1 yields 255 because the mask drops the sign extension.
     */
    public static int toInt(byte instance) {
        // Byte.GetHashCode: the unsigned value.
        return instance & 0xFF;
    }

    public static int toInt32(int instance) {
        return Int32Helper.getHashCode(instance);
    }

    /**
     * Returns true only when both types are non-null and equal, the type info reports isDelegate,
     * and the raw values match; a null type gives false.
     */
    public static boolean isSameValue(Class<?> enumType, long obj1, Class<?> enumType2, long obj2) {
        return
                (enumType != null && enumType2 != null && enumType.equals(enumType2)) &&
                        TypeHelper.getTypeInfo(enumType).isDelegate() &&
                        obj1 == obj2;
    }

    public static String getName(Class<?> enumType, long value) {
        return format(enumType, value);
    }

    public static String formatEnum(Class<?> enumType, long value) {
        return format(enumType, value);
    }

    /**
     * The hash of an enum value is the hash of its underlying value.
     */
    public static int hashOf(byte instance) {
        return getHashCode(instance);
    }

    public static int hashOf(int instance) {
        return toInt32(instance);
    }

    public static int hashCodeOf(byte instance) {
        return getHashCode(instance);
    }

    public static int hashCodeOf(int instance) {
        return toInt32(instance);
    }
}
