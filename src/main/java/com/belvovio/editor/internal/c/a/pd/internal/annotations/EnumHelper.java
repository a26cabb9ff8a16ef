package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Marker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@Marker
final public class EnumHelper {

    public static String format(Class<?> enumType, long value) {
        return EnumBase.getName(enumType, value);
    }

    /**
     * A null or empty format is treated as "G".
     */
    public static String format(Class<?> enumType, long value, String format) {
        if (format == null || format.length() == 0) {
            format = "G";
        }
        // "G" and "F" both return the name, "D" the decimal value and "X" hex; any other specifier
        // throws FormatException2.
        if (Strings.compare(format, "G", (short) 5) == 0) {
            return format(enumType, value);
        } else if (Strings.compare(format, "D", (short) 5) == 0) {
            return Int64Helper.format(value);
        } else if (Strings.compare(format, "X", (short) 5) == 0) {
            return Int64Helper.format(value, format);
        } else if (Strings.compare(format, "F", (short) 5) == 0) {
            return format(enumType, value);
        } else {
            throw new FormatException2("Invalid Enum Format Specification");
        }
    }

    public static <TEnumValue1, TEnumValue2> boolean valueEquals(Class<TEnumValue1> enumType1, int value1, Class<TEnumValue2> enumType2, int value2) {
        // Values of different enum types are never equal, even when their numbers match.
        if (!enumType1.equals(enumType2)) {
            return false;
        }
        return value1 == value2;
    }

    public static int hash(int value) {
        return Int32Helper.hash(value);
    }

    public static int hashByte(byte value) {
        return ByteHelper.toUnsigned(value);
    }

    /**
     * The provider is ignored; the output matches the overload without it.
     */
    @Deprecated
    public String format(Class<?> enumType, long value, IFormatProvider2 provider) {
        return format(enumType, value);
    }

    @Deprecated
    public String format(Class<?> enumType, long value, String format, IFormatProvider2 provider) {
        return format(enumType, value, format);
    }

}
