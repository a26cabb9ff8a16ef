/*
 * Static helpers for signed byte values, covering ordering by subtraction, equality against boxed
 * Byte objects, a hash, and parse and format overloads. Parsing goes to Element2 and formatting to
 * NumberFormatter. tryParse turns any parse exception into a false return with a zero result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;

@ComplianceAttribute
public final class Node2 {
    public static final byte MIN_VALUE = -128;
    public static final byte MAX_VALUE = 127;

    public static int compare(byte x, byte y) {
        // Both bytes are promoted to int before subtracting, so the result ranges from -255 to 255
        // and cannot overflow; compare(-128, 127) is -255.
        return x - y;
    }

    /**
     * A null obj sorts below every byte. Only an exact Byte instance is accepted; any other type
     * throws ArgumentException.
     */
    public static int compare(byte x, Object obj) {
        if (obj == null)
            return 1;
        if (obj.getClass() != Byte.class)
            throw new ArgumentException("Object must be of type System.SByte");
        return x - NumberConverter2.toByte(obj);
    }

    public static boolean areEqual(byte x, byte y) {
        return x == y;
    }

    public static boolean areEqual(byte x, Object obj) {
        if (obj == null || obj.getClass() != Byte.class)
            return false;
        return NumberConverter2.toByte(obj) == x;
    }

    public static int hashOf(byte x) {
        // Copies the byte into the next eight bits. For x = 3 this gives 3 ^ 768 = 771, and for x
        // = -1 the sign-extended bits cancel: 0xFFFFFFFF ^ 0xFFFFFF00 = 255.
        return x ^ (x << 8);
    }

    public static int typeCode() {
        return 5;
    }

    public static byte parse(String s) {
        return Element2.parse(s);
    }

    public static byte parse(String s, int style) {
        return Element2.parse(s, style);
    }

    public static byte parse(String s, FormatProvider formatProvider) {
        return Element2.parse(s, formatProvider);
    }

    public static byte parse(String s, int style, FormatProvider formatProvider) {
        return Element2.parse(s, style, formatProvider);
    }

    public static String format(byte x) {
        return NumberFormatter.format(null, x, NumberFormatInfo.getCurrent());
    }

    public static String format(byte x, FormatProvider formatProvider) {
        return NumberFormatter.format(null, x, formatProvider);
    }

    public static String format(byte x, String format) {
        return NumberFormatter.format(format, x, NumberFormatInfo.getCurrent());
    }

    public static String format(byte x, String format, FormatProvider formatProvider) {
        return NumberFormatter.format(format, x, formatProvider);
    }

    /**
     * result must have at least one element. When parse throws, for example on text out of byte
     * range, it is set to 0 and false is returned.
     */
    public static boolean tryParse(
            String s, int styles, FormatProvider formatProvider, byte[] result) {
        try {
            result[0] = parse(s, styles, formatProvider);
            return true;
        }
        catch (Exception e) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String s, byte[] result) {
        return tryParse(s, 7, NumberFormatInfo.getCurrent(), result);
    }
}
