/*
 * Converts primitive, decimal and other values to XML text, parses XML text back into values, and
 * checks names and character content against XML 1.0. Every member is static and keeps no state.
 * On the writing side, a small core of toString overloads does the work, and every other writer
 * forwards to one of them or to the JDK unsigned formatters. On the reading side, each parser
 * except toChar first passes its input through trim, then hands it to a JDK parse method; narrow
 * .NET types get an extra range check, and floating input is filtered by checkNumber. verifyName
 * and verifyValue walk their input by code point and throw at the first character that fails.
 */
package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;

import java.math.BigDecimal;

/**
 * Conversions between XML Schema lexical forms and values, as .NET XmlConvert does them: invariant
 * culture, booleans as true/false (1/0 accepted), doubles in shortest round-trip form with INF, -INF
 * and NaN, unsigned values written without sign.
 */
public final class XmlConvert {
    /**
     * The private constructor keeps callers from creating instances, since every member is static.
     */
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
        // The three special values are caught before formatting, so they come out in XML Schema
        // spelling rather than Java's "Infinity".
        if (Double.isInfinite(value)) {
            return value > 0 ? "INF" : "-INF";
        }
        if (Double.isNaN(value)) {
            return "NaN";
        }
        // Both zeros pass value == 0, so the sign is read from the reciprocal. For -0.0, 1 / -0.0
        // is -Infinity, which is below zero, so the result is "-0". For +0.0 the reciprocal is
        // +Infinity, and the value falls through to the general case.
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
        // This does the same reciprocal sign test as the double overload, applied to float.
        if (value == 0 && 1 / value < 0) {
            return "-0";
        }
        return StringHelper.concat(Float.valueOf(value));
    }

    public static String toString(BigDecimal value) {
        // If stripping trailing zeros leaves a scale of 0 or less, the value has no nonzero
        // fraction digits, so setScale(0) needs no rounding and cannot throw. For example, 100.00
        // strips to 1E+2 (scale -2), and setScale(0) gives "100" with no exponent. Otherwise 1.500
        // strips to 1.5 and prints "1.5". A null value throws NullPointerException.
        return value.stripTrailingZeros().scale() <= 0 ? value.setScale(0).toPlainString() : value.stripTrailingZeros().toPlainString();
    }

    /** XmlConvert.ToString(Guid): the "D" form. */
    public static String toString(Guid2 value) {
        return value.toString();
    }

    /** XmlConvert.ToString(DateTime, format): the custom format with the invariant culture. */
    public static String toString(DateTimeValue value, String format) {
        return value.format(format);
    }

    public static String formatDateTime(DateTimeValue value, String format) {
        return value.format(format);
    }

    /**
     * Every toXmlString, format..., toInvariantString and formatInt... overload down to
     * toInvariantString(long) forwards to the matching toString. A change made there changes all
     * of them.
     */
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
        // The int is read as an unsigned 32-bit value, so -1 is written as "4294967295".
        return Integer.toUnsignedString(value);
    }

    public static String toUnsignedString(long value) {
        // The long is read as unsigned 64-bit, so -1 becomes "18446744073709551615".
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
        // This overload writes all 64 bits of the long as unsigned and does no 32-bit range check.
        return Long.toUnsignedString(value);
    }

    public static String formatUnsignedLong(long value) {
        return Long.toUnsignedString(value);
    }

    // ---- further names callers use for the conversions above

    public static String toText(boolean value) {
        // The toText, toStringValue, formatValue, ToString and toLongString/toStringLong overloads
        // all forward to the core toString overloads.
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

    /**
     * These unsigned aliases call the JDK unsigned formatters directly, just as toUnsignedString
     * does.
     */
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
        // Integer.parseInt rejects anything that is not a decimal int by throwing
        // NumberFormatException. A value that parses but falls outside 0..65535, such as "70000",
        // fails the range check below. Both exceptions are IllegalArgumentException, so one catch
        // covers both.
        int v = Integer.parseInt(trim(s));
        if (v < 0 || v > 0xFFFF) {
            throw new IllegalArgumentException("Value was either too large or too small for a UInt16.");
        }
        return v;
    }

    // ---- text to values (surrounding XML white space is ignored)

    public static boolean toBoolean(String s) {
        // The match is case-sensitive after trimming, so " 1 " is true but "True" throws. The
        // error message quotes the untrimmed input.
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
        // Integer.parseInt accepts a leading '+' or '-' and throws NumberFormatException on
        // overflow, such as "2147483648".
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
        // An unsigned value above 127 is stored in two's complement. For example, "200" returns
        // (byte) -56, and callers get 200 back with value & 0xFF.
        int v = Integer.parseInt(trim(s));
        if (v < 0 || v > 255) {
            throw new IllegalArgumentException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) v;
    }

    public static byte parseByte(String s) {
        return toByte(s);
    }

    /** A .NET sbyte (-128 to 127). */
    public static byte toSignedByte(String s) {
        int v = Integer.parseInt(trim(s));
        if (v < -128 || v > 127) {
            throw new IllegalArgumentException("Value was either too large or too small for a signed byte.");
        }
        return (byte) v;
    }

    /** A .NET uint in an int. */
    public static int toUInt32(String s) {
        // parseUnsignedInt maps the upper half of the range onto negative ints, so "4294967295"
        // returns -1. It throws on a leading minus sign.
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
        // The special spellings are matched before checkNumber, because checkNumber would reject
        // their letters. The match is case-sensitive, so "inf" reaches checkNumber and fails
        // there.
        if ("INF".equals(t)) {
            return Double.POSITIVE_INFINITY;
        }
        if ("-INF".equals(t)) {
            return Double.NEGATIVE_INFINITY;
        }
        if ("NaN".equals(t)) {
            return Double.NaN;
        }
        // Only after the character filter passes does the JDK parser run. This keeps out the forms
        // the filter's comment names.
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
        // The BigDecimal constructor accepts an exponent such as "1E3", giving 1000, and throws
        // NumberFormatException on anything else it cannot read. No further filter is applied.
        return new BigDecimal(trim(s));
    }

    public static char toChar(String s) {
        // Unlike the other parsers, this one does not trim. " a" has length 2 and throws, and so
        // does a character written as a surrogate pair.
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
        // Only the set of characters is checked, not their arrangement. "1-2" passes here and then
        // fails in the JDK parser with NumberFormatException, and an empty string passes here and
        // fails the same way.
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (!(c >= '0' && c <= '9') && c != '.' && c != '-' && c != '+' && c != 'e' && c != 'E') {
                throw new NumberFormatException("Input string was not in a correct format: " + s);
            }
        }
    }

    private static String trim(String s) {
        // Every parser that routes through trim rejects null here with
        // IllegalArgumentException("s").
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        int start = 0;
        int end = s.length();
        // For "  12\n", start stops at 2 and end drops from 5 to 4, giving "12". For an
        // all-whitespace input, start reaches end, the second loop never runs, and "" is returned,
        // which the caller's parser then rejects.
        while (start < end && isXmlWhite(s.charAt(start))) {
            start++;
        }
        while (end > start && isXmlWhite(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    private static boolean isXmlWhite(char c) {
        // Only these four characters count as white space. Other control characters below the
        // space are kept, which String.trim would strip.
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    // ---- checks (XML 1.0, fifth edition)

    /**
     * Returns name when it is a valid XML name; throws XmlException otherwise (ArgumentNullException
     * for null, the empty string is not a name).
     */
    public static String verifyName(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (name.length() == 0) {
            throw new XmlException("The empty string '' is not a valid name.");
        }
        // The loop steps by code point, so a character outside the BMP is tested once as a whole
        // rather than as two surrogates. Only index 0 is held to the start-character set: "a1"
        // passes, but "1a" fails at '1'.
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            if (i == 0 ? !isNameStartChar(cp) : !isNameChar(cp)) {
                // The message shows the character and its code point in uppercase hex, so '1' is
                // reported as 0x31.
                throw new XmlException(StringHelper.format("The '{0}' character, hexadecimal value 0x{1}, cannot be included in a name.",
                        new Object[]{new String(Character.toChars(cp)), Integer.toHexString(cp).toUpperCase()}));
            }
            i += Character.charCount(cp);
        }
        return name;
    }

    /**
     * Returns content when every character of it may appear in an XML document; throws XmlException
     * at the first one that may not (a lone surrogate included).
     */
    public static String verifyValue(String content) {
        if (content == null) {
            throw new ArgumentNullException("content");
        }
        for (int i = 0; i < content.length(); ) {
            int cp = content.codePointAt(i);
            // codePointAt returns an unpaired surrogate as its own value, such as 0xD800, which
            // lies between 0xD7FF and 0xE000 and so matches no range. 0xFFFE and 0xFFFF are also
            // excluded.
            boolean valid = cp == 0x9 || cp == 0xA || cp == 0xD || (cp >= 0x20 && cp <= 0xD7FF)
                    || (cp >= 0xE000 && cp <= 0xFFFD) || (cp >= 0x10000 && cp <= 0x10FFFF);
            if (!valid) {
                throw new XmlException(StringHelper.format("'{0}', hexadecimal value 0x{1}, is an invalid character.",
                        new Object[]{new String(Character.toChars(cp)), Integer.toHexString(cp).toUpperCase()}));
            }
            i += Character.charCount(cp);
        }
        return content;
    }

    private static boolean isNameStartChar(int c) {
        // Unlike XmlCharType.isStartNameChar, this set includes ':' and the supplementary range
        // 0x10000..0xEFFFF, because it tests whole code points and checks full names rather than
        // colon-free parts.
        return c == ':' || c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || (c >= 0xC0 && c <= 0xD6) || (c >= 0xD8 && c <= 0xF6) || (c >= 0xF8 && c <= 0x2FF)
                || (c >= 0x370 && c <= 0x37D) || (c >= 0x37F && c <= 0x1FFF) || (c >= 0x200C && c <= 0x200D)
                || (c >= 0x2070 && c <= 0x218F) || (c >= 0x2C00 && c <= 0x2FEF) || (c >= 0x3001 && c <= 0xD7FF)
                || (c >= 0xF900 && c <= 0xFDCF) || (c >= 0xFDF0 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0xEFFFF);
    }

    private static boolean isNameChar(int c) {
        // Beyond the start set, a later character may be a digit, '-', '.', the middle dot 0xB7, a
        // combining mark in 0x300..0x36F, or 0x203F..0x2040.
        return isNameStartChar(c) || c == '-' || c == '.' || (c >= '0' && c <= '9') || c == 0xB7
                || (c >= 0x300 && c <= 0x36F) || (c >= 0x203F && c <= 0x2040);
    }
}
