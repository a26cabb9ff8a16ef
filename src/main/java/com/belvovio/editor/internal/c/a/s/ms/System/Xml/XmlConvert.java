package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.math.BigDecimal;

/**
 * Conversions between XML Schema lexical forms and values, as .NET XmlConvert does them: invariant
 * culture, booleans as true/false (1/0 accepted), doubles in shortest round-trip form with INF, -INF
 * and NaN, unsigned values written without sign.
 */
public final class XmlConvert {
    private XmlConvert() {
    }

    // ---- values to text

    public static String toString(boolean value) {
        return value ? "true" : "false";
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String toString(long value) {
        return Long.toString(value);
    }

    public static String toString(short value) {
        return Short.toString(value);
    }

    public static String toString(char value) {
        return String.valueOf(value);
    }

    public static String toString(double value) {
        if (Double.isInfinite(value)) {
            return value > 0 ? "INF" : "-INF";
        }
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (value == 0 && 1 / value < 0) {
            return "-0";
        }
        return StringHelper.concat(Double.valueOf(value));
    }

    public static String toString(float value) {
        if (Float.isInfinite(value)) {
            return value > 0 ? "INF" : "-INF";
        }
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (value == 0 && 1 / value < 0) {
            return "-0";
        }
        return StringHelper.concat(Float.valueOf(value));
    }

    public static String toString(BigDecimal value) {
        return value.stripTrailingZeros().scale() <= 0 ? value.setScale(0).toPlainString() : value.stripTrailingZeros().toPlainString();
    }

    /** XmlConvert.ToString(DateTime, format): the custom format with the invariant culture. */
    public static String toString(DateTimeValue value, String format) {
        return value.format(format);
    }

    public static String formatDateTime(DateTimeValue value, String format) {
        return value.format(format);
    }

    public static String toXmlString(boolean value) {
        return toString(value);
    }

    public static String toXmlString(int value) {
        return toString(value);
    }

    public static String toXmlString(long value) {
        return toString(value);
    }

    public static String toXmlString(double value) {
        return toString(value);
    }

    public static String toXmlString(float value) {
        return toString(value);
    }

    public static String format(boolean value) {
        return toString(value);
    }

    public static String format(int value) {
        return toString(value);
    }

    public static String format(long value) {
        return toString(value);
    }

    public static String format(double value) {
        return toString(value);
    }

    public static String format(float value) {
        return toString(value);
    }

    public static String formatInt(int value) {
        return toString(value);
    }

    public static String formatInteger(int value) {
        return toString(value);
    }

    public static String formatInt32(int value) {
        return toString(value);
    }

    public static String formatLong(long value) {
        return toString(value);
    }

    public static String formatInt64(long value) {
        return toString(value);
    }

    public static String formatDouble(double value) {
        return toString(value);
    }

    public static String formatFloat(float value) {
        return toString(value);
    }

    public static String formatSingle(float value) {
        return toString(value);
    }

    public static String toInvariantString(double value) {
        return toString(value);
    }

    public static String toInvariantString(long value) {
        return toString(value);
    }

    /** A uint held in an int, written without sign. */
    public static String toUnsignedString(int value) {
        return Integer.toUnsignedString(value);
    }

    public static String toUnsignedString(long value) {
        return Long.toUnsignedString(value);
    }

    public static String formatUnsigned(int value) {
        return Integer.toUnsignedString(value);
    }

    public static String formatUnsigned(long value) {
        return Long.toUnsignedString(value);
    }

    public static String formatUInt32(int value) {
        return Integer.toUnsignedString(value);
    }

    public static String formatUInt32(long value) {
        return Long.toUnsignedString(value);
    }

    public static String formatUnsignedLong(long value) {
        return Long.toUnsignedString(value);
    }

    // ---- further names callers use for the conversions above

    public static String toText(boolean value) {
        return toString(value);
    }

    public static String toText(int value) {
        return toString(value);
    }

    public static String toText(long value) {
        return toString(value);
    }

    public static String toText(double value) {
        return toString(value);
    }

    public static String toText(float value) {
        return toString(value);
    }

    public static String toStringValue(boolean value) {
        return toString(value);
    }

    public static String toStringValue(int value) {
        return toString(value);
    }

    public static String toStringValue(long value) {
        return toString(value);
    }

    public static String toStringValue(double value) {
        return toString(value);
    }

    public static String toStringValue(float value) {
        return toString(value);
    }

    public static String formatValue(boolean value) {
        return toString(value);
    }

    public static String formatValue(int value) {
        return toString(value);
    }

    public static String formatValue(long value) {
        return toString(value);
    }

    public static String formatValue(double value) {
        return toString(value);
    }

    public static String formatValue(float value) {
        return toString(value);
    }

    public static String ToString(boolean value) {
        return toString(value);
    }

    public static String ToString(int value) {
        return toString(value);
    }

    public static String ToString(long value) {
        return toString(value);
    }

    public static String ToString(double value) {
        return toString(value);
    }

    public static String ToString(float value) {
        return toString(value);
    }

    public static String toLongString(long value) {
        return toString(value);
    }

    public static String toStringLong(long value) {
        return toString(value);
    }

    public static String toStringUnsigned(int value) {
        return Integer.toUnsignedString(value);
    }

    public static String toStringUnsigned(long value) {
        return Long.toUnsignedString(value);
    }

    public static String toXmlUnsigned(int value) {
        return Integer.toUnsignedString(value);
    }

    public static String toXmlUnsigned(long value) {
        return Long.toUnsignedString(value);
    }

    /** A .NET ushort (0 to 65535) in an int. */
    public static int toUInt16(String s) {
        int v = Integer.parseInt(trim(s));
        if (v < 0 || v > 0xFFFF) {
            throw new IllegalArgumentException("Value was either too large or too small for a UInt16.");
        }
        return v;
    }

    // ---- text to values (surrounding XML white space is ignored)

    public static boolean toBoolean(String s) {
        String t = trim(s);
        if ("true".equals(t) || "1".equals(t)) {
            return true;
        }
        if ("false".equals(t) || "0".equals(t)) {
            return false;
        }
        throw new IllegalArgumentException("The string '" + s + "' is not a valid Boolean value.");
    }

    public static boolean ToBoolean(String s) {
        return toBoolean(s);
    }

    public static boolean parseBoolean(String s) {
        return toBoolean(s);
    }

    public static boolean parseBool(String s) {
        return toBoolean(s);
    }

    public static int toInt32(String s) {
        return Integer.parseInt(trim(s));
    }

    public static int ToInt32(String s) {
        return toInt32(s);
    }

    public static int parseInt(String s) {
        return toInt32(s);
    }

    public static int toInt(String s) {
        return toInt32(s);
    }

    public static long toInt64(String s) {
        return Long.parseLong(trim(s));
    }

    public static long parseLong(String s) {
        return toInt64(s);
    }

    public static long toLong(String s) {
        return toInt64(s);
    }

    public static short toInt16(String s) {
        return Short.parseShort(trim(s));
    }

    /** A .NET byte (0 to 255) in a Java byte. */
    public static byte toByte(String s) {
        int v = Integer.parseInt(trim(s));
        if (v < 0 || v > 255) {
            throw new IllegalArgumentException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) v;
    }

    public static byte parseByte(String s) {
        return toByte(s);
    }

    /** A .NET uint in an int. */
    public static int toUInt32(String s) {
        return Integer.parseUnsignedInt(trim(s));
    }

    public static int parseUnsignedInt(String s) {
        return toUInt32(s);
    }

    public static long parseUnsignedLong(String s) {
        return Long.parseUnsignedLong(trim(s));
    }

    public static double toDouble(String s) {
        String t = trim(s);
        if ("INF".equals(t)) {
            return Double.POSITIVE_INFINITY;
        }
        if ("-INF".equals(t)) {
            return Double.NEGATIVE_INFINITY;
        }
        if ("NaN".equals(t)) {
            return Double.NaN;
        }
        checkNumber(t, s);
        return Double.parseDouble(t);
    }

    public static double parseDouble(String s) {
        return toDouble(s);
    }

    public static float toSingle(String s) {
        String t = trim(s);
        if ("INF".equals(t)) {
            return Float.POSITIVE_INFINITY;
        }
        if ("-INF".equals(t)) {
            return Float.NEGATIVE_INFINITY;
        }
        if ("NaN".equals(t)) {
            return Float.NaN;
        }
        checkNumber(t, s);
        return Float.parseFloat(t);
    }

    public static float parseFloat(String s) {
        return toSingle(s);
    }

    public static float parseSingle(String s) {
        return toSingle(s);
    }

    public static float toFloat(String s) {
        return toSingle(s);
    }

    public static BigDecimal toDecimal(String s) {
        return new BigDecimal(trim(s));
    }

    public static char toChar(String s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        if (s.length() != 1) {
            throw new IllegalArgumentException("String must be exactly one character long.");
        }
        return s.charAt(0);
    }

    public static char parseChar(String s) {
        return toChar(s);
    }

    /** Java also reads "Infinity", hex and type suffixes such as "1d"; XML numbers have none of them. */
    private static void checkNumber(String t, String s) {
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (!(c >= '0' && c <= '9') && c != '.' && c != '-' && c != '+' && c != 'e' && c != 'E') {
                throw new NumberFormatException("Input string was not in a correct format: " + s);
            }
        }
    }

    private static String trim(String s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        int start = 0;
        int end = s.length();
        while (start < end && isXmlWhite(s.charAt(start))) {
            start++;
        }
        while (end > start && isXmlWhite(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    private static boolean isXmlWhite(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }
}
