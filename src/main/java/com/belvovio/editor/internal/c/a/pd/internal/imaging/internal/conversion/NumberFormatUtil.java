package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Culture-invariant number formatting and parsing for the writers and readers of the imaging
 * runtime (PDF, XPS, SVG, XML): hexadecimal color parts, fixed-width integers, plain decimals.
 */
public final class NumberFormatUtil {
    private static final DecimalFormatSymbols INVARIANT = DecimalFormatSymbols.getInstance(Locale.ROOT);

    private NumberFormatUtil() {
    }

    /**
     * Two upper-case hexadecimal digits at least ("X2"): 10 gives "0A".
     */
    public static String formatIntHex2Upper(int value) {
        return String.format(Locale.ROOT, "%02X", value);
    }

    /**
     * Eight upper-case hexadecimal digits ("X8"), as used for ARGB colors: 0xFF0000FF gives
     * "FF0000FF".
     */
    public static String formatIntHex8Upper(int value) {
        return String.format(Locale.ROOT, "%08X", value);
    }

    /**
     * The invariant decimal form of the value.
     */
    public static String formatIntGeneral(int value) {
        return Integer.toString(value);
    }

    public static String formatIntGeneral(long value) {
        return Long.toString(value);
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    /**
     * Ten digits, padded with zeros ("D10"), as in a PDF cross-reference entry.
     */
    public static String formatIntDigits10(int value) {
        return String.format(Locale.ROOT, "%010d", value);
    }

    /**
     * The shortest decimal form that reads back as the same float, without exponent and without
     * trailing zeros: 1.0f gives "1", 0.25f gives "0.25". NaN and the infinities give "NaN",
     * "Infinity" and "-Infinity".
     */
    public static String formatFloatFinite(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0) {
            return "0";
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * At most nine decimals, without trailing zeros ("0.#########"): 0.1234567891 gives
     * "0.123456789".
     */
    public static String formatDoubleNineDecimals(double value) {
        DecimalFormat format = new DecimalFormat("0.#########", INVARIANT);
        return format.format(value);
    }

    /**
     * Parses an invariant integer; surrounding white space and a leading sign are allowed.
     */
    public static int parseInt(String value) {
        return Integer.parseInt(value.trim());
    }

    public static long parseLong(String value) {
        return Long.parseLong(value.trim());
    }

    /**
     * Parses hexadecimal digits (a color such as "FF0000FF", without the '#'); all eight digits
     * may be used, so "FFFFFFFF" gives -1.
     */
    public static int parseIntAllowed(String value) {
        return Integer.parseUnsignedInt(value.trim(), 16);
    }

    /**
     * Parses an invariant decimal number; a value that is not a number gives 0.
     */
    public static double parseDoubleOrZero(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The decimal separator of the current culture (the default format locale).
     */
    public static char getDecimalSeparator() {
        return DecimalFormatSymbols.getInstance(Locale.getDefault(Locale.Category.FORMAT)).getDecimalSeparator();
    }
}
