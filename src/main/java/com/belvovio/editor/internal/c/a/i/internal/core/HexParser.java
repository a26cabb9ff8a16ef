package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.math.BigDecimal;

/**
 * The .NET System.Convert operations as this engine's code calls them: numbers, booleans and
 * chars converted as Convert does it (floating values rounded half to even, true is 1, a value
 * out of range an overflow), text parsed in a base or with a culture, bytes to and from Base64 and
 * hexadecimal text. The number work is NumberConverter2's; a provider that is not a CultureInfo2
 * reads as the invariant culture.
 */
public final class HexParser {

    private HexParser() {
    }

    // ---- int

    public static int toInt32(Object value) {
        return NumberConverter2.toInt32(value);
    }

    public static int toInt32(double value) {
        return NumberConverter2.toInt32(value);
    }

    /** Convert.ToInt32(string, fromBase). */
    public static int toInt32(String value, int fromBase) {
        return NumberConverter2.parseInt(value, fromBase);
    }

    /** Convert.ToInt32(value, provider): text read with the culture's sign. */
    public static int toInt32(Object value, Object provider) {
        // Only a String is read with the culture; any other value goes to toInt32(Object) and the
        // provider is unused.
        if (value instanceof String) {
            return NumberConverter2.parseInt((String) value, culture(provider));
        }
        return NumberConverter2.toInt32(value);
    }

    public static int toInt(Object value) {
        return NumberConverter2.toInt(value);
    }

    public static int toInt(double value) {
        return NumberConverter2.toInt(value);
    }

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /** Convert.ToInt32(string): invariant digits, optional sign. */
    public static int parse(String value) {
        // The cast picks the CultureInfo2 overload for the null argument; null is also what
        // culture() yields for a provider that is not a CultureInfo2.
        return NumberConverter2.parseInt(value, (CultureInfo2) null);
    }

    public static int parseInt(String value) {
        return NumberConverter2.parseInt(value, (CultureInfo2) null);
    }

    public static int parseInt32(String value) {
        return NumberConverter2.parseInt(value, (CultureInfo2) null);
    }

    /** Convert.ToInt32(string, fromBase); base 16 reads the two's complement bits. */
    public static int parse(String value, int fromBase) {
        return NumberConverter2.parseInt(value, fromBase);
    }

    /** Hexadecimal text as Int32. */
    public static int parseHex(String value) {
        return NumberConverter2.parseInt(value, 16);
    }

    // ---- long, short, byte, char

    public static long toInt64(Object value) {
        return NumberConverter2.toInt64(value);
    }

    public static long toLong(Object value) {
        return NumberConverter2.toLong(value);
    }

    /**
     * Makes the same call as toUInt64(String, int), so both return the same long for the same text
     * and base.
     */
    public static long toInt64(String value, int fromBase) {
        return NumberConverter2.parseHexValue(value, fromBase);
    }

    /** Convert.ToUInt32: 0 .. 4294967295, held in a long. */
    public static long toUInt32(Object value) {
        long result = NumberConverter2.toLong(value);
        // The check runs on the long from toLong: 4294967295 passes, while -1 and 4294967296 throw
        // ArithmeticException.
        if (result < 0 || result > 0xFFFFFFFFL) {
            throw new ArithmeticException("Value was either too large or too small for a UInt32.");
        }
        return result;
    }

    /** Convert.ToUInt64(string, fromBase): the 64 bits of the text, held in a long. */
    public static long toUInt64(String value, int fromBase) {
        return NumberConverter2.parseHexValue(value, fromBase);
    }

    public static short toInt16(Object value) {
        return NumberConverter2.toShort(value);
    }

    public static short toShort(Object value) {
        return NumberConverter2.toShort(value);
    }

    public static short unboxShort(Object value) {
        return NumberConverter2.toShort(value);
    }

    public static short parseInt16(String value) {
        return NumberConverter2.toShort(value);
    }

    public static byte toByte(Object value) {
        return NumberConverter2.toByte(value);
    }

    public static byte toByte(double value) {
        return NumberConverter2.toByte(value);
    }

    public static byte booleanToByte(boolean value) {
        return NumberConverter2.toByte(value);
    }

    /** Convert.ToSByte: the signed value -128..127. */
    public static byte toSByte(Object value) {
        long number = NumberConverter2.toLong(value);
        // 127 and -128 pass, 128 throws; inside the range the cast is exact, so the byte holds the
        // signed value.
        if (number < Byte.MIN_VALUE || number > Byte.MAX_VALUE) {
            throw new ArithmeticException("Value was either too large or too small for a signed byte.");
        }
        return (byte) number;
    }

    public static byte parseByte(String value, int fromBase) {
        return NumberConverter2.parseByte(value, fromBase);
    }

    /** Convert.ToChar: a byte or number as its code; a one-character string as that character. */
    public static char toChar(Object value) {
        // Character and String are tested before numbers, so the string "7" gives '7', not code 7;
        // a Byte goes to NumberConverter2.toChar, and any other value must become a long from 0 to
        // 65535, so the Integer 65 gives 'A'.
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            // An empty or longer string throws instead of yielding its first character.
            if (text.length() != 1) {
                throw new IllegalArgumentException("String must be exactly one character long.");
            }
            return text.charAt(0);
        }
        if (value instanceof Byte) {
            return NumberConverter2.toChar((Byte) value);
        }
        long code = NumberConverter2.toLong(value);
        if (code < 0 || code > Character.MAX_VALUE) {
            throw new ArithmeticException("Value was either too large or too small for a character.");
        }
        return (char) code;
    }

    // ---- floating point, boolean

    public static double toDouble(Object value) {
        return NumberConverter2.toDouble(value);
    }

    /** Convert.ToDouble(value, provider): text read with the culture's separators. */
    public static double toDouble(Object value, Object provider) {
        if (value instanceof String) {
            // Only text is normalized; Double.parseDouble then reads it, so Java forms such as
            // "NaN" or "1e3" are still accepted.
            return Double.parseDouble(normalized((String) value, provider));
        }
        return NumberConverter2.toDouble(value);
    }

    public static float toFloat(Object value) {
        return NumberConverter2.toFloat(value);
    }

    /** Convert.ToSingle(value). */
    public static float toSingle(Object value) {
        return NumberConverter2.toFloat(value);
    }

    /** Convert.ToSingle(value, provider). */
    public static float parseFloat(Object value, Object provider) {
        if (value instanceof String) {
            return NumberConverter2.parseFloat((String) value, culture(provider));
        }
        return NumberConverter2.toFloat(value);
    }

    /**
     * A boxed Integer second argument picks this float overload over parse(String, int), because
     * Java prefers a match without unboxing.
     */
    public static float parse(String value, Object provider) {
        return NumberConverter2.parseFloat(value, culture(provider));
    }

    public static boolean toBoolean(Object value) {
        return NumberConverter2.toBoolean(value);
    }

    // ---- text

    /** Convert.ToString(value): "" for null, True/False, floating values in their shortest form. */
    public static String toStringValue(Object value) {
        // The Float flag makes formatFloating print the float's own digits, so 0.1f gives "0.1",
        // not the digits of its widened double.
        if (value instanceof Double || value instanceof Float) {
            return formatFloating(((Number) value).doubleValue(), value instanceof Float);
        }
        return NumberConverter2.toStringValue(value);
    }

    public static String toText(Object value) {
        return toStringValue(value);
    }

    public static String asString(Object value) {
        return toStringValue(value);
    }

    public static String format(Object value) {
        return toStringValue(value);
    }

    public static String formatNumber(Object value, Object provider) {
        return toStringValue(value);
    }

    public static String convertToString(double value) {
        return formatFloating(value, false);
    }

    public static String convertToString(float value) {
        return formatFloating(value, true);
    }

    public static String toBase64String(byte[] data) {
        return NumberConverter2.toBase64(data);
    }

    public static String encode(byte[] data) {
        return NumberConverter2.toBase64(data);
    }

    public static String encode(byte[] data, int offset, int length) {
        return NumberConverter2.toBase64(data, offset, length);
    }

    public static byte[] fromBase64String(String text) {
        return NumberConverter2.fromBase64(text);
    }

    /** Two hexadecimal digits (upper case) for each byte. */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        // The mask drops the sign bits of a negative byte: (byte) 0xAB is -85, -85 >> 4 is -6, and
        // -6 & 0xF is 10, so the pair is "AB". forDigit gives lower case, hence the upper-casing.
        for (byte b : data) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /** Hexadecimal text, two digits a byte; white space between the digits is skipped. */
    public static byte[] parseBytes(String text) {
        // White space is removed everywhere, even inside a byte, so "A B" reads as 0xAB; empty
        // text gives an empty array.
        String digits = text.replaceAll("\\s", "");
        // An odd digit count, as in "ABC", is rejected before any byte is decoded.
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("Hexadecimal text must have an even number of digits.");
        }
        byte[] result = new byte[digits.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hi = Character.digit(digits.charAt(2 * i), 16);
            int lo = Character.digit(digits.charAt(2 * i + 1), 16);
            // Character.digit gives -1 for a character such as 'G'; the message quotes the text as
            // passed.
            if (hi < 0 || lo < 0) {
                throw new NumberFormatException("Invalid hexadecimal digit in: " + text);
            }
            // << binds tighter than |, so hi 0xA and lo 0xB give 0xAB, stored as -85.
            result[i] = (byte) (hi << 4 | lo);
        }
        return result;
    }

    public static byte[] toBytes(String text) {
        return parseBytes(text);
    }

    // ---- types

    /** Convert.ChangeType. */
    public static Object changeType(Object value, RuntimeType type, Object provider) {
        return Convert2.changeType(value, type);
    }

    public static Object convertTo(Object value, RuntimeType type) {
        return Convert2.changeType(value, type);
    }

    public static Object typedCast(Object value, RuntimeType type) {
        return Convert2.changeType(value, type);
    }

    // ---- helpers

    private static CultureInfo2 culture(Object provider) {
        return provider instanceof CultureInfo2 ? (CultureInfo2) provider : null;
    }

    private static String normalized(String value, Object provider) {
        CultureInfo2 culture = culture(provider);
        // trim() removes leading and trailing characters up to U+0020 before any separator is
        // touched.
        String text = value.trim();
        if (culture != null && culture.getNumberFormat() != null) {
            // The group separator goes before the decimal one is replaced; otherwise, with "."
            // grouping and "," decimals, the new point would be removed too: "1.234,5" becomes
            // "1234,5", then "1234.5".
            String group = culture.getNumberFormat().getNumberGroupSeparator();
            if (group != null && !group.isEmpty()) {
                text = text.replace(group, "");
            }
            String decimal = culture.getNumberFormat().getNumberDecimalSeparator();
            if (decimal != null && !".".equals(decimal)) {
                text = text.replace(decimal, ".");
            }
        }
        return text;
    }

    private static String formatFloating(double value, boolean single) {
        // NaN and the infinities are handled first, since BigDecimal throws NumberFormatException
        // for "NaN" and "Infinity".
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        String text = single ? Float.toString((float) value) : Double.toString(value);
        // BigDecimal drops the exponent form and trailing zeros: 5.0 gives "5", 1.0E10 gives
        // "10000000000", 1.0E-5 gives "0.00001", and -0.0 gives "0" because BigDecimal has no
        // negative zero.
        return new BigDecimal(text).stripTrailingZeros().toPlainString();
    }
}
