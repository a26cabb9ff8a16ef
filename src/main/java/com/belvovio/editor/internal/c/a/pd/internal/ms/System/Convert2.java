package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.Base64;

/**
 * The .NET System.Convert operations that this package's callers use. Text is read and written
 * with the invariant culture.
 */
public final class Convert2 {

    private Convert2() {
    }

    /**
     * Convert.ChangeType: the value as the given type; null stays null, a value already of the
     * type is returned as is.
     */
    public static Object changeType(Object value, RuntimeType conversionType) {
        Class<?> target = conversionType.getUnderlyingClass();
        if (value == null || target.isInstance(value)) {
            return value;
        }
        if (target == String.class) {
            return toText(value);
        }
        if (target == double.class || target == Double.class) {
            return toDouble(value);
        }
        if (target == float.class || target == Float.class) {
            return toSingle(value);
        }
        if (target == int.class || target == Integer.class) {
            return toInt32(value);
        }
        if (target == long.class || target == Long.class) {
            return toInt64(value);
        }
        if (target == byte.class || target == Byte.class) {
            return toByte(value);
        }
        if (target == boolean.class || target == Boolean.class) {
            return toBoolean(value);
        }
        if (target == Object.class) {
            return value;
        }
        throw new InvalidCastException("Invalid cast from '" + value.getClass().getName() + "' to '" + target.getName() + "'.");
    }

    public static Object convert(Object value, RuntimeType conversionType) {
        return changeType(value, conversionType);
    }

    public static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                throw new FormatException("Input string was not in a correct format.");
            }
        }
        throw invalidCast(value, "Double");
    }

    public static float toSingle(Object value) {
        return (float) toDouble(value);
    }

    /**
     * Convert.ToInt32: floating values round to the nearest integer, midpoints to the even one;
     * a value outside the int range throws OverflowException.
     */
    public static int toInt32(Object value) {
        long v = toInt64(value);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) v;
    }

    /**
     * Convert.ToInt32(string, fromBase) for base 2, 8, 10 or 16; bases other than 10 read the
     * digits as the 32-bit two's complement pattern, and base 16 allows a "0x" prefix.
     */
    public static int toInt32(String value, int fromBase) {
        if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("Invalid Base.");
        }
        if (value == null) {
            return 0;
        }
        String s = value.trim();
        if (fromBase == 16 && (s.startsWith("0x") || s.startsWith("0X"))) {
            s = s.substring(2);
        }
        try {
            if (fromBase == 10) {
                return Integer.parseInt(s);
            }
            long v = Long.parseLong(s, fromBase);
            if (v < 0 || v > 0xFFFFFFFFL) {
                throw new OverflowException("Value was either too large or too small for an Int32.");
            }
            return (int) v;
        } catch (NumberFormatException e) {
            throw new FormatException("Could not find any recognizable digits.");
        }
    }

    /** The int of a boxed Int32 (the caller has checked the class). */
    public static int unboxInt(Object value) {
        return ((Integer) value).intValue();
    }

    /** The short of a boxed Int16 (the caller has checked the class). */
    public static short unboxShort(Object value) {
        return ((Short) value).shortValue();
    }

    /** The byte of a boxed SByte (the caller has checked the class). */
    public static byte unboxByte(Object value) {
        return ((Byte) value).byteValue();
    }

    public static long toInt64(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            double r = Math.rint(d);
            if (Double.isNaN(r) || r < -9.223372036854775808E18 || r >= 9.223372036854775808E18) {
                throw new OverflowException("Value was either too large or too small for an Int64.");
            }
            return (long) r;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                throw new FormatException("Input string was not in a correct format.");
            }
        }
        throw invalidCast(value, "Int64");
    }

    /**
     * Convert.ToUInt16: as toInt64, then within 0..65535 (held in an int).
     */
    public static int toUInt16(Object value) {
        long v = toInt64(value);
        if (v < 0 || v > 0xFFFF) {
            throw new OverflowException("Value was either too large or too small for a UInt16.");
        }
        return (int) v;
    }

    /**
     * Convert.ToUInt32: as toInt64, then within 0..4294967295 (held in a long).
     */
    public static long toUInt32(Object value) {
        long v = toInt64(value);
        if (v < 0 || v > 0xFFFFFFFFL) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }
        return v;
    }

    /**
     * Convert.ToChar(string): the one character of a one-character string.
     */
    public static char toChar(String value) {
        if (value == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("value");
        }
        if (value.length() != 1) {
            throw new FormatException("String must be exactly one character long.");
        }
        return value.charAt(0);
    }

    /**
     * Convert.ToString(byte, toBase): the byte read as unsigned (0..255).
     */
    public static String toString(byte value, int toBase) {
        return toString(value & 0xFF, toBase);
    }

    /**
     * Convert.ToString(int, toBase) for base 2, 8, 10 or 16; bases other than 10 write the 32-bit
     * two's complement pattern (lower-case hex digits).
     */
    public static String toString(int value, int toBase) {
        switch (toBase) {
            case 2:
                return Integer.toBinaryString(value);
            case 8:
                return Integer.toOctalString(value);
            case 10:
                return Integer.toString(value);
            case 16:
                return Integer.toHexString(value);
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("Invalid Base.");
        }
    }

    public static byte toByte(Object value) {
        long v = toInt64(value);
        if (v < 0 || v > 255) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) v;
    }

    /**
     * Convert.ToBoolean: numbers are true when not zero, text must be "True" or "False" in any case.
     */
    public static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.equalsIgnoreCase("True")) {
                return true;
            }
            if (s.equalsIgnoreCase("False")) {
                return false;
            }
            throw new FormatException("String was not recognized as a valid Boolean.");
        }
        throw invalidCast(value, "Boolean");
    }

    public static String toBase64String(byte[] inArray) {
        return toBase64String(inArray, 0);
    }

    /**
     * options 1 (InsertLineBreaks) breaks the text every 76 characters with CR LF.
     */
    public static String toBase64String(byte[] inArray, int options) {
        if (inArray == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("inArray");
        }
        if (options == 1) {
            return Base64.getMimeEncoder(76, new byte[]{'\r', '\n'}).encodeToString(inArray);
        }
        return Base64.getEncoder().encodeToString(inArray);
    }

    /**
     * Convert.ToBase64String(inArray, offset, length): the base 64 text of that range of the array,
     * without line breaks.
     */
    public static String toBase64String(byte[] inArray, int offset, int length) {
        if (inArray == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("inArray");
        }
        if (offset < 0 || length < 0 || offset > inArray.length - length) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException(offset < 0 || length >= 0 ? "offset" : "length");
        }
        return Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(inArray, offset, offset + length));
    }

    public static String toBase64(byte[] inArray) {
        return toBase64String(inArray, 0);
    }

    /**
     * Convert.FromBase64String: white space is skipped; anything else that is not base 64 throws
     * FormatException.
     */
    public static byte[] fromBase64String(String s) {
        if (s == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("s");
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                sb.append(c);
            }
        }
        try {
            return Base64.getDecoder().decode(sb.toString());
        } catch (IllegalArgumentException e) {
            throw new FormatException("The input is not a valid Base-64 string.");
        }
    }

    private static String toText(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "True" : "False";
        }
        if (value instanceof Double || value instanceof Float) {
            return toRoundTripText(value);
        }
        return String.valueOf(value);
    }

    /**
     * The invariant round-trip text of a double or float: plain digits for exponents -5 to 14,
     * else a mantissa with "E+dd"/"E-dd", as .NET writes it.
     */
    private static String toRoundTripText(Object value) {
        double d = ((Number) value).doubleValue();
        if (Double.isNaN(d)) {
            return "NaN";
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        if (d == 0) {
            return 1 / d < 0 ? "-0" : "0";
        }
        java.math.BigDecimal bd = new java.math.BigDecimal(value instanceof Float ? Float.toString((Float) value) : Double.toString(d)).stripTrailingZeros();
        int exp = bd.precision() - bd.scale() - 1;
        if (exp >= -5 && exp < 15) {
            return bd.toPlainString();
        }
        String digits = bd.unscaledValue().abs().toString();
        StringBuilder sb = new StringBuilder();
        if (bd.signum() < 0) {
            sb.append('-');
        }
        sb.append(digits.charAt(0));
        if (digits.length() > 1) {
            sb.append('.').append(digits, 1, digits.length());
        }
        sb.append('E').append(exp < 0 ? '-' : '+');
        int e = Math.abs(exp);
        if (e < 10) {
            sb.append('0');
        }
        return sb.append(e).toString();
    }

    private static InvalidCastException invalidCast(Object value, String target) {
        return new InvalidCastException("Invalid cast from '" + value.getClass().getName() + "' to '" + target + "'.");
    }
}
