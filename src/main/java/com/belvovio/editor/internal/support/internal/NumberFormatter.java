package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Invariant-culture number text of the layout engine, as .NET writes and reads it: integers in
 * plain decimal, doubles as ToString() does (15 significant digits, "E+XX" outside 1E-05..1E+15),
 * floats with 7. The parsers give Integer.MIN_VALUE (ints) or NaN (doubles) for text that is no
 * number, which the callers test for.
 */
public final class NumberFormatter {

    private static final Pattern INTEGER_TEXT = Pattern.compile("\\s*[+-]?\\d+\\s*");
    private static final Pattern FLOAT_TEXT = Pattern.compile("\\s*[+-]?(\\d[\\d,]*\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?\\s*");

    private NumberFormatter() {
    }

    // ---- parsing

    /** int.TryParse with the invariant culture; Integer.MIN_VALUE when the text is no int. */
    public static int parseInt(String text) {
        if (text == null || !INTEGER_TEXT.matcher(text).matches()) {
            return Integer.MIN_VALUE;
        }
        String digits = text.trim();
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    public static int tryParseInt(String text) {
        return parseInt(text);
    }

    /** double.TryParse with the invariant culture (sign, group commas, point, exponent); NaN when the text is no number. */
    public static double parseDouble(String text) {
        if (text == null) {
            return Double.NaN;
        }
        String t = text.trim();
        switch (t) {
            case "NaN": return Double.NaN;
            case "Infinity": return Double.POSITIVE_INFINITY;
            case "-Infinity": return Double.NEGATIVE_INFINITY;
            default: break;
        }
        if (!FLOAT_TEXT.matcher(t).matches()) {
            return Double.NaN;
        }
        int point = t.indexOf('.');
        int exp = t.indexOf('e') >= 0 ? t.indexOf('e') : t.indexOf('E');
        int intEnd = point >= 0 ? point : exp >= 0 ? exp : t.length();
        if (t.substring(intEnd).indexOf(',') >= 0) {
            return Double.NaN;
        }
        return Double.parseDouble(t.replace(",", ""));
    }

    public static double parseDoubleOrNaN(String text) {
        return parseDouble(text);
    }

    public static double tryParseDouble(String text) {
        return parseDouble(text);
    }

    /** int.Parse(text, NumberStyles.HexNumber): hex digits, with white space around them. */
    public static int parseHex(String text) {
        if (text == null) {
            throw new IllegalArgumentException("s");
        }
        String t = text.trim();
        if (t.isEmpty() || t.length() > 8 || !t.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
        return (int) Long.parseLong(t, 16);
    }

    /** True when the text is an int as parseInt reads it (sign, digits, white space around). */
    public static boolean isIntegerLiteral(String text) {
        if (text == null || !INTEGER_TEXT.matcher(text).matches()) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True when the text is a real number as parseDouble reads it (not the NaN/Infinity names). */
    public static boolean isRealLiteral(String text) {
        return text != null && FLOAT_TEXT.matcher(text).matches() && !Double.isNaN(parseDouble(text));
    }

    public static boolean isNumber(String text) {
        return isRealLiteral(text);
    }

    /**
     * DateTime.TryParse with the invariant culture (ISO 8601 date and time with optional offset, or
     * MM/dd/yyyy [HH:mm[:ss]]); DateValue.EMPTY when the text is no date.
     */
    public static DateValue parseDate(String text) {
        DateTime[] result = new DateTime[1];
        if (text == null || !DateTime.tryParse(text, result)) {
            return DateValue.EMPTY;
        }
        return new DateValue(result[0].getTicks(), result[0].getKind());
    }

    /** parseDate, given in universal time; DateValue.EMPTY when the text is no date. */
    public static DateValue parseDateUtc(String text) {
        DateValue date = parseDate(text);
        return DateValue.areEqual(date, DateValue.EMPTY) ? date : date.toUniversalTime();
    }

    // ---- the invariant culture's number symbols

    public static char decimalSeparator() {
        return '.';
    }

    public static char groupingSeparator() {
        return ',';
    }

    /** Digits per group left of the decimal separator. */
    public static int groupingSize() {
        return 3;
    }

    public static String negativeSign() {
        return "-";
    }

    // ---- formatting

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    public static String formatInteger(int value) {
        return Integer.toString(value);
    }

    /** Decimal, zero-padded to at least width digits (.NET "D" + width). */
    public static String formatFixedWidth(int value, int width) {
        String digits = Integer.toString(Math.abs(value));
        StringBuilder builder = new StringBuilder(width + 1);
        if (value < 0) {
            builder.append('-');
        }
        for (int i = digits.length(); i < width; i++) {
            builder.append('0');
        }
        return builder.append(digits).toString();
    }

    /** A position as a 10-digit zero-padded field (the width of an e-book filepos value). */
    public static String formatPosition(int value) {
        return formatFixedWidth(value, 10);
    }

    public static String formatLong(long value) {
        return Long.toString(value);
    }

    public static String formatNumber(int value) {
        return Integer.toString(value);
    }

    public static String formatNumber(double value) {
        return formatDouble(value);
    }

    public static String toText(int value) {
        return Integer.toString(value);
    }

    public static String toStringValue(int value) {
        return Integer.toString(value);
    }

    public static String toDecimalText(int value) {
        return Integer.toString(value);
    }

    public static String formatValue(double value) {
        return formatDouble(value);
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    public static String format(long value) {
        return Long.toString(value);
    }

    public static String format(float value) {
        return formatFloat(value);
    }

    public static String format(double value) {
        return formatDouble(value);
    }

    /**
     * value.ToString(format) with the invariant culture: the standard and custom .NET numeric
     * formats, so "0.0%" gives "33.3%" for 1/3.
     */
    public static String format(double value, String format) {
        return format(value, format, NumberFormat2.getInvariantInfo());
    }

    /** value.ToString(format, provider); a null provider means the current culture. */
    public static String format(double value, String format, IFormatProvider2 provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.format(format, value, provider);
    }

    /** double.ToString() with the invariant culture. */
    public static String formatDouble(double value) {
        return formatGeneral(value, 15);
    }

    public static String toInvariantString(double value) {
        return formatDouble(value);
    }

    /** float.ToString() with the invariant culture. */
    public static String formatFloat(float value) {
        return formatGeneral(value, 7);
    }

    /** value.ToString("F" + digits) with the invariant culture (midpoints away from zero). */
    public static String formatFixed(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return formatDouble(value);
        }
        BigDecimal exact = new BigDecimal(value).round(new MathContext(15, RoundingMode.HALF_EVEN));
        String text = exact.setScale(digits, RoundingMode.HALF_UP).toPlainString();
        return text.startsWith("-") && new BigDecimal(text).signum() == 0 ? text.substring(1) : text;
    }

    /** Two upper-case hex digits at least (.NET "X2"): a colour channel or a one-byte value, 10 gives "0A". */
    public static String toHex(int value) {
        return formatHexDigits(value, 2);
    }

    /** Two lower-case hex digits at least (.NET "x2"): 10 gives "0a". */
    public static String toHexByte(int value) {
        return formatHexDigits(value, 2).toLowerCase();
    }

    /** The value in lower-case hex without padding (.NET "x"); a value 0 to 15 gives one digit: 10 gives "a". */
    public static String toHexDigit(int value) {
        return Integer.toHexString(value);
    }

    /** Four upper-case hex digits at least (.NET "X4", an OOXML short hex number): 0x4A0 gives "04A0". */
    public static String formatHex(int value) {
        return formatHexDigits(value, 4);
    }

    /** Eight upper-case hex digits (.NET "X8", an OOXML long hex number such as a paraId). */
    public static String formatLongHex(int value) {
        return formatHexDigits(value, 8);
    }

    /** The char code in lower-case hex without padding, as ODF names escape a char: ' ' gives "20". */
    public static String charToHex(char ch) {
        return Integer.toHexString(ch);
    }

    private static String formatHexDigits(int value, int width) {
        String digits = Integer.toHexString(value).toUpperCase();
        StringBuilder builder = new StringBuilder(width);
        for (int i = digits.length(); i < width; i++) {
            builder.append('0');
        }
        return builder.append(digits).toString();
    }

    /** An OOXML date-time attribute (w:date): "yyyy-MM-ddTHH:mm:ssZ" of the value as it stands. */
    public static String formatDateTime(DateTime date) {
        return date.toString("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'");
    }

    /** The .NET "G" format with the given significant digits. */
    private static String formatGeneral(double value, int precision) {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0) {
            return "0";
        }
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(precision, RoundingMode.HALF_EVEN)).stripTrailingZeros();
        int exponent = rounded.precision() - rounded.scale() - 1;
        if (exponent >= -5 && exponent < precision) {
            return rounded.toPlainString();
        }
        String digits = rounded.unscaledValue().abs().toString();
        StringBuilder sb = new StringBuilder();
        if (rounded.signum() < 0) {
            sb.append('-');
        }
        sb.append(digits.charAt(0));
        if (digits.length() > 1) {
            sb.append('.').append(digits, 1, digits.length());
        }
        sb.append('E').append(exponent < 0 ? '-' : '+');
        String exp = Integer.toString(Math.abs(exponent));
        if (exp.length() < 2) {
            sb.append('0');
        }
        return sb.append(exp).toString();
    }
}
