/*
 * Static helpers that give a signed Java byte the comparison, equality, hashing, parsing and
 * formatting of a boxed numeric value. Parsing is handed to SByteParser and formatting to
 * NumberFormatter, and overloads without a provider fill in CultureHelper.getCurrentInfo(). The
 * tryParse overloads wrap the throwing parse in a catch-all and report the value through a
 * one-element array.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@Exported
public final class ByteHelper {
    public static final byte minValue = -128;
    public static final byte maxValue = 127;

    /**
     * Both bytes widen to int first, so the difference lies in -255..255 and cannot overflow; for
     * example compare(-128, 127) is -255, and only the sign carries meaning.
     */
    public static int compare(byte lv, byte rv) {
        return (int) lv - (int) rv;
    }

    /**
     * A null value ranks below any byte and gives 1; a value whose class is not exactly Byte is
     * rejected, and an accepted one is converted through HexParser.toSByte before the same
     * subtraction as compare.
     */
    public static int compareToObject(byte lv, Object value) {
        if (value == null) return 1;
        if (value.getClass() != Byte.class)
            throw new ArgumentException("Object must be of type System.SByte");
        return (int) lv - (int) HexParser.toSByte(value);
    }

    public static boolean equals(byte lv, byte rv) {
        return lv == rv;
    }

    public static boolean equalsObject(byte lv, Object value) {
        if (value == null || value.getClass() != Byte.class) return false;
        return HexParser.toSByte(value) == lv;
    }

    /**
     * Shift binds tighter than XOR, so this is lv ^ (lv << 8): 1 gives 1 ^ 256 = 257, and -1 gives
     * 255.
     */
    public static int hashCode(byte lv) {
        return (int) lv ^ (int) lv << 8;
    }

    public static int typeCode() {
        return 5;
    }

    public static byte parse(String value) {
        return com.belvovio.editor.internal.c.a.pd.internal.conversion.SByteParser.parse(value);
    }

    public static byte parse(String value, int style) {
        return com.belvovio.editor.internal.c.a.pd.internal.conversion.SByteParser.parse(value, style);
    }

    public static byte parse(String value, IFormatProvider2 iFormatProvider) {
        return com.belvovio.editor.internal.c.a.pd.internal.conversion.SByteParser.parse(value, iFormatProvider);
    }

    public static byte parse(String value, int style, IFormatProvider2 iFormatProvider) {
        return com.belvovio.editor.internal.c.a.pd.internal.conversion.SByteParser.parse(value, style, iFormatProvider);
    }

    public static String toString(byte lv) {
        return NumberFormatter.format(null, lv, CultureHelper.getCurrentInfo());
    }

    public static String toString(byte lv, IFormatProvider2 iFormatProvider) {
        return NumberFormatter.format(null, lv, iFormatProvider);
    }

    public static String toString(byte lv, String format) {
        return NumberFormatter.format(format, lv, CultureHelper.getCurrentInfo());
    }

    public static String toString(byte lv, String format, IFormatProvider2 iFormatProvider) {
        return NumberFormatter.format(format, lv, iFormatProvider);
    }

    /**
     * result must hold at least one slot; any exception from parse is swallowed, the slot is set
     * to 0 and false is returned, so a 0 in the slot alone does not show success.
     */
    public static boolean tryParse(String value, int style, IFormatProvider2 iFormatProvider, byte[] result) {
        try {
            result[0] = parse(value, style, iFormatProvider);
        } catch (Exception e) {
            result[0] = (byte) 0;
            return false;
        }
        return true;
    }

    public static boolean tryParse(String value, byte[] result) {
        // Fixed style 7 and the current culture are passed on, so callers get the catch-all
        // behavior without choosing a style.
        final int defaultStyleOnTryParse = 7;
        return tryParse(value, defaultStyleOnTryParse, CultureHelper.getCurrentInfo(), result);
    }
}
