package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Base64;
import java.util.regex.Pattern;

/**
 * The .NET Convert of the imaging code: numbers, booleans and chars converted as Convert does it
 * (floating values rounded half to even, a value outside the target range an OverflowException,
 * true is 1), text parsed with the invariant rules or with the given culture's separators.
 */
public final class NumberConverter2 {

    /**
     * Matches an optional sign and digits with an optional point and fraction, or a point with a
     * fraction, plus an optional exponent. It accepts "5.", ".5" and "1e3", and rejects "NaN",
     * "Infinity", hex floats and type suffixes, which Double.parseDouble alone would allow.
     */
    private static final Pattern FLOAT_TEXT = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    private NumberConverter2() {
    }

    // ---- int

    public static int toInt(Object value) {
        // toLong does the type dispatch and rounding, and the range check comes after it. So a
        // Double of 2.5 becomes 2, and 3e9 throws OverflowException instead of wrapping.
        return (int) checkRange(toLong(value), Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    public static int toInt(double value) {
        // Math.rint rounds half to even: 2.5 gives 2, 3.5 gives 4 and -0.5 gives 0.
        return (int) checkRange(roundToLong(value), Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    public static int toInt(long value) {
        return (int) checkRange(value, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int toInt32(Object value) {
        return toInt(value);
    }

    public static int toInt32(double value) {
        return toInt(value);
    }

    public static int toInteger(double value) {
        return toInt(value);
    }

    public static int toBit(boolean value) {
        return toInt(value);
    }

    public static int toIndex(boolean value) {
        return toInt(value);
    }

    public static int booleanToInt(boolean value) {
        return toInt(value);
    }

    public static int charCodeOf(Character value) {
        return value.charValue();
    }

    /** Convert.ToInt32(string, provider): the culture's negative sign and no fraction. */
    public static int parseInt(String value, CultureInfo2 culture) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        NumberFormat2 format = culture != null ? culture.getNumberFormat() : null;
        // A culture negative sign other than "-" is rewritten to "-" so that Integer.parseInt can
        // read it. A null culture or format leaves the text as it is.
        if (format != null && !"-".equals(format.getNegativeSign()) && text.startsWith(format.getNegativeSign())) {
            text = "-" + text.substring(format.getNegativeSign().length());
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Integer.parseInt throws the same exception for overflow and for bad text, and this
            // digits-only pattern tells them apart. "3000000000" becomes OverflowException, while
            // "12a" is rethrown as is.
            if (text.matches("[+-]?\\d+")) {
                throw new OverflowException("Value was either too large or too small for an Int32.");
            }
            throw e;
        }
    }

    /** Convert.ToInt32(string, fromBase): base 2, 8, 10 or 16; a base 16 text may start with 0x. */
    public static int parseInt(String value, int fromBase) {
        long result = parseLong(value, fromBase, 32);
        // This cast loses nothing, because parseLong has already limited the value to 32 bits.
        return (int) result;
    }

    /** Convert.ToInt64(string, fromBase). */
    public static long parseHexValue(String value, int fromBase) {
        return parseLong(value, fromBase, 64);
    }

    public static long parseHex(String value, int fromBase) {
        return parseLong(value, fromBase, 64);
    }

    /** Convert.ToByte(string, fromBase). */
    public static byte parseByte(String value, int fromBase) {
        // The 8-bit width yields 0..255, so the cast stores 200 as -56, just as toByte does.
        return (byte) parseLong(value, fromBase, 8);
    }

    public static byte parse(String value, int fromBase) {
        return parseByte(value, fromBase);
    }

    private static long parseLong(String value, int fromBase, int bits) {
        // The base is checked before null, so an invalid base throws even for a null value.
        if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16) {
            throw new IllegalArgumentException("Invalid Base.");
        }
        if (value == null) {
            return 0;
        }
        String text = value;
        // The prefix is stripped only for base 16 and before the emptiness check, so "0x" alone
        // throws NumberFormatException.
        if (fromBase == 16 && (text.startsWith("0x") || text.startsWith("0X"))) {
            text = text.substring(2);
        }
        if (text.isEmpty()) {
            throw new NumberFormatException("Could not find any recognizable digits.");
        }
        if (fromBase == 10) {
            long result = Long.parseLong(text);
            // For 32 bits this gives -2147483648 and 2147483647. For 8 bits the unsigned range
            // 0..255 is used instead, and Long.parseLong itself throws for text beyond the long
            // range.
            long min = bits == 64 ? Long.MIN_VALUE : -(1L << (bits - 1));
            long max = bits == 64 ? Long.MAX_VALUE : (1L << (bits - 1)) - 1;
            return checkRange(result, bits == 8 ? 0 : min, bits == 8 ? 255 : max, "Int" + bits);
        }
        if (text.startsWith("-") || text.startsWith("+")) {
            throw new NumberFormatException("String cannot contain a minus sign if the base is not 10.");
        }
        // Other bases read the digits as the two's complement bits of the value: FFFFFFFF is -1 for an Int32.
        java.math.BigInteger digits = new java.math.BigInteger(text, fromBase);
        // bitLength counts the magnitude bits, so "1FFFFFFFF" in base 16 has 33 bits and overflows
        // at width 32.
        if (digits.bitLength() > bits) {
            throw new OverflowException("Value was either too large or too small.");
        }
        long raw = digits.longValue();
        // At widths 16 and 32 a set top bit means negative: FFFFFFFF is 4294967295, minus 2^32,
        // which gives -1. At 64 bits longValue already keeps the low 64 bits, and 8 bits stay
        // unsigned.
        if (bits < 64 && bits > 8 && (raw & (1L << (bits - 1))) != 0) {
            raw -= 1L << bits;
        }
        return raw;
    }

    // ---- long, short, byte

    public static long toLong(Object value) {
        if (value == null) {
            return 0;
        }
        // The order matters. Boolean and Character are not Numbers, and Double, Float and
        // BigDecimal must be caught before the generic Number branch, whose longValue would
        // truncate 2.7 to 2 instead of rounding it to 3.
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof Double || value instanceof Float) {
            return roundToLong(((Number) value).doubleValue());
        }
        if (value instanceof BigDecimal) {
            // When the rounded value exceeds the long range, longValueExact throws
            // ArithmeticException rather than OverflowException.
            return ((BigDecimal) value).setScale(0, RoundingMode.HALF_EVEN).longValueExact();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            // Long.parseLong takes no fraction or group separator, so "1.5" throws
            // NumberFormatException.
            return Long.parseLong(((String) value).trim());
        }
        throw new ClassCastException("Unable to cast object of type '" + value.getClass().getName()
                + "' to type 'IConvertible'.");
    }

    public static long toInt64(Object value) {
        return toLong(value);
    }

    public static long toLong(double value) {
        return roundToLong(value);
    }

    /**
     * Widening to float keeps the magnitude, but a long above 2^24 in magnitude may be rounded to
     * the nearest float.
     */
    public static float longToFloat(long value) {
        return value;
    }

    public static double longToDouble(long value) {
        return value;
    }

    public static short toShort(Object value) {
        return (short) checkRange(toLong(value), Short.MIN_VALUE, Short.MAX_VALUE, "Int16");
    }

    public static short toInt16(Object value) {
        return toShort(value);
    }

    public static short toShort(long value) {
        return (short) checkRange(value, Short.MIN_VALUE, Short.MAX_VALUE, "Int16");
    }

    /** Convert.ToByte: the unsigned value 0..255, returned in a Java byte. */
    public static byte toByte(Object value) {
        // For example 200 passes the check and is stored as -56, and toChar reads that byte back
        // as 200.
        return (byte) checkRange(toLong(value), 0, 255, "unsigned byte");
    }

    public static byte toByte(double value) {
        return (byte) checkRange(roundToLong(value), 0, 255, "unsigned byte");
    }

    public static byte toByte(long value) {
        return (byte) checkRange(value, 0, 255, "unsigned byte");
    }

    public static byte toByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public static byte castToByte(long value) {
        return toByte(value);
    }

    public static byte fromBoolean(boolean value) {
        return toByte(value);
    }

    /** Convert.ToChar(byte): the byte read as an unsigned code. */
    public static char toChar(byte value) {
        // The mask undoes sign extension, so the byte -56 gives char code 200.
        return (char) (value & 0xFF);
    }

    // ---- floating point, boolean

    public static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            // A null culture means "." as the decimal separator, "," as the group separator and
            // "-" as the negative sign.
            return parseDouble((String) value, null);
        }
        if (value instanceof Character) {
            throw new ClassCastException("Invalid cast from 'Char' to 'Double'.");
        }
        throw new ClassCastException("Unable to cast object of type '" + value.getClass().getName()
                + "' to type 'IConvertible'.");
    }

    public static float toFloat(Object value) {
        return (float) toDouble(value);
    }

    public static float toFloat(String value, CultureInfo2 culture) {
        // A null value gives 0 here, while parseFloat throws for null.
        return value == null ? 0f : (float) parseDouble(value, culture);
    }

    public static float parseFloat(String value, CultureInfo2 culture) {
        if (value == null) {
            throw new IllegalArgumentException("s");
        }
        return (float) parseDouble(value, culture);
    }

    public static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any nonzero number is true, NaN included, since NaN != 0.
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Only "true" or "false" in any letter case are accepted, with surrounding white space
            // allowed, so "1" throws.
            if (text.equalsIgnoreCase("true")) {
                return true;
            }
            if (text.equalsIgnoreCase("false")) {
                return false;
            }
            throw new NumberFormatException("String was not recognized as a valid Boolean.");
        }
        throw new ClassCastException("Unable to cast object of type '" + value.getClass().getName()
                + "' to type 'IConvertible'.");
    }

    public static boolean toBoolean(long value) {
        return value != 0;
    }

    // ---- text

    /** Convert.ToString(object): empty for null, True/False for a boolean. */
    public static String formatAsText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "True" : "False";
        }
        return value.toString();
    }

    public static String toStringValue(Object value) {
        return formatAsText(value);
    }

    public static String toBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String toBase64(byte[] data, int offset, int length) {
        // Comparing offset with data.length - length avoids the int overflow that offset + length
        // could cause. With a data length of 4, offset 2 and length 3, 2 > 1 throws.
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IndexOutOfBoundsException("offset");
        }
        byte[] part = new byte[length];
        System.arraycopy(data, offset, part, 0, length);
        return Base64.getEncoder().encodeToString(part);
    }

    /** Convert.FromBase64String: white space between the characters is skipped. */
    public static byte[] fromBase64(String text) {
        if (text == null) {
            throw new IllegalArgumentException("s");
        }
        // Only space, tab, CR and LF are removed. Any other invalid character makes the decoder
        // throw IllegalArgumentException.
        return Base64.getDecoder().decode(text.replaceAll("[ \\t\\r\\n]", ""));
    }

    // ---- helpers

    private static double parseDouble(String value, CultureInfo2 culture) {
        String text = value.trim();
        NumberFormat2 format = culture != null ? culture.getNumberFormat() : null;
        String decimal = format != null ? format.getNumberDecimalSeparator() : ".";
        String group = format != null ? format.getNumberGroupSeparator() : ",";
        String negative = format != null ? format.getNegativeSign() : "-";
        // The special symbols must match the whole trimmed text and are tested before the negative
        // sign is rewritten, so "-Infinity" is caught here.
        if (text.equals(format != null ? format.getNanSymbol() : "NaN")) {
            return Double.NaN;
        }
        if (text.equals(format != null ? format.getPositiveInfinitySymbol() : "Infinity")) {
            return Double.POSITIVE_INFINITY;
        }
        if (text.equals(format != null ? format.getNegativeInfinitySymbol() : "-Infinity")) {
            return Double.NEGATIVE_INFINITY;
        }
        if (!"-".equals(negative) && text.startsWith(negative)) {
            text = "-" + text.substring(negative.length());
        }
        // The text is split at the first decimal separator, and group separators are removed only
        // from the whole part, so one in the fraction fails the pattern. With "," as decimal and
        // "." as group, "1.234,5" becomes "1234" plus ".5".
        int point = text.indexOf(decimal);
        String whole = point < 0 ? text : text.substring(0, point);
        String rest = point < 0 ? "" : "." + text.substring(point + decimal.length());
        if (!group.isEmpty()) {
            whole = whole.replace(group, "");
        }
        text = whole + rest;
        if (!FLOAT_TEXT.matcher(text).matches()) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
        return Double.parseDouble(text);
    }

    private static long roundToLong(double value) {
        // As a double, this upper bound equals 2^63, so >= rejects every value that long cannot
        // hold, while -2^63 itself is allowed.
        if (Double.isNaN(value) || value >= 9.223372036854775807E18 || value < -9.223372036854775808E18) {
            throw new OverflowException("Value was either too large or too small.");
        }
        return (long) Math.rint(value);
    }

    private static long checkRange(long value, long min, long max, String typeName) {
        // Both bounds are inclusive.
        if (value < min || value > max) {
            throw new OverflowException("Value was either too large or too small for an " + typeName + ".");
        }
        return value;
    }
}
