/*
 * Converts between text and dates, integers, doubles and booleans, and supplies culture-dependent
 * separators and date patterns. Most parsing goes through DoubleHelper, Int32Helper, Int64Helper
 * or DateTime with a numeric style value and either the current or the invariant culture. Many
 * parse methods turn failure into a sentinel (NaN, 0, Integer.MIN_VALUE or DateTime.MIN_VALUE)
 * rather than an exception, while those calling a plain parse method return its result with no
 * fallback. Formatting methods pick a fixed pattern, except formatDoubleWithPattern, which first
 * rewrites a caller's pattern from current-culture symbols into invariant ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ValueFormatter {
    private static final String rfc1123Pattern = "ddd, d MMM yyyy HH':'mm':'ss zzzz";

    private ValueFormatter() {
    }

    public static String formatIso8601Offset(DateTime value) {
        return DateTime.format(value, "yyyy-MM-dd'T'HH:mm:ssZ", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatIso8601(DateTime value) {
        return DateTime.format(value, "yyyy-MM-ddTHH:mm:ss", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatCompactIso8601(DateTime value) {
        return DateTime.format(value, "yyyyMMddHHmmssZ", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static DateTime parseDateTime(String value) {
        return parseDateTimeWithCulture(value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Only the last ':' in the formatted text is removed; for a result ending "12:30:45 +02:00"
     * that is the colon inside the offset, giving "12:30:45 +0200".
     */
    public static String formatRfc1123(DateTime value) {
        String result = DateTime.format(value, "ddd, d MMM yyyy HH':'mm':'ss zzzz", com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2.getReadOnlyInvariantInfo());
        return StringUtil.remove(result, StringUtil.lastIndexOf(result, ':'), 1);
    }

    public static DateTime parseRfc1123(String value) {
        return DateTime.parseExact(value, "ddd, d MMM yyyy HH':'mm':'ss zzzz", com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2.getReadOnlyInvariantInfo());
    }

    /**
     * Delegates to intToStringCulture, so digits follow the current culture.
     */
    public static String intToString(int value) {
        return intToStringCulture(value);
    }

    /**
     * A failed parse has already become 0 before the int conversion, so 0 comes back both for "0"
     * and for text that is not a number.
     */
    public static int parseInteger(String value) {
        return com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2.toIntSaturated(parseDoubleOrZero(value));
    }

    /**
     * NaN from a failed parse maps to 0, which also turns a successfully parsed NaN into 0.
     */
    public static double parseDoubleOrZero(String value) {
        double number = parseDoubleOrNaN(value);
        return DoubleHelper.isNaN(number) ? 0 : number;
    }

    /**
     * The one-element array is the out parameter tryParseDouble fills; failure returns NaN, so
     * callers must test with isNaN because NaN never equals itself.
     */
    public static double parseDoubleOrNaN(String value) {
        double[] result = new double[]{0.0};
        return DoubleHelper.tryParseDouble(value, 167, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture(), result) ? result[0] : Double.NaN;
    }

    /**
     * Same as parseDoubleOrNaN but with the invariant culture, so separators do not follow the
     * user's locale.
     */
    public static double parseDoubleInvariant(String value) {
        double[] result = new double[]{0.0};
        return DoubleHelper.tryParseDouble(value, 167, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture(), result) ? result[0] : Double.NaN;
    }

    /**
     * Only reports whether the text parses with style 0; the number written into ret is discarded.
     */
    public static boolean tryParseDouble(String value) {
        double[] ret = new double[]{0.0};
        return DoubleHelper.tryParseDouble(value, 0, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture(), ret);
    }

    /**
     * Integer.MIN_VALUE is the failure sentinel, and parseLeadingInt depends on it to decide when
     * to stop trimming.
     */
    public static int parseIntOrMinValue(String value) {
        double[] result = new double[]{0.0};
        return DoubleHelper.tryParseDouble(value, 7, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture(), result) ?
                com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2.toIntSaturated(result[0]) : Integer.MIN_VALUE;
    }

    /**
     * result[0] is cleared first, so it holds 0 on every false return. A "0x" or "0X" prefix is
     * stripped before parsing, and the bare prefix alone returns false. The parsed double is
     * narrowed by a Java cast, which drops any fraction and clamps to the int range.
     */
    public static boolean tryParseHexInt(String value, int[] result) {
        result[0] = 0;
        double resultDouble = 0.0;
        if (StringUtil.startsWith(value, "0x") || StringUtil.startsWith(value, "0X")) {
            // '0x...'
            if (value.length() < 3) {
                return false;
            }
            value = StringUtil.substring(value, 2);
        }

        double[] results = new double[]{resultDouble};
        boolean res = DoubleHelper.tryParseDouble(value, 515, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture(), results);
        resultDouble = results[0];
        if (res) {
            result[0] = (int) resultDouble;
            return true;
        }
        return false;
    }

    /**
     * Drops one character from the end until the remainder parses: "12ab" fails, "12a" fails, "12"
     * gives 12. An empty string, or text with no parseable prefix, returns Integer.MIN_VALUE.
     */
    public static int parseLeadingInt(String value) {
        int number = Integer.MIN_VALUE;

        while (value.length() > 0) {
            number = parseIntOrMinValue(value);
            if (number != Integer.MIN_VALUE) {
                break;
            }
            value = StringUtil.substring(value, 0, value.length() - 1);
        }

        return number;
    }

    /**
     * Uses style 383 with the invariant culture and returns NaN on failure, like
     * parseDoubleInvariant but with a different style value.
     */
    public static double parseDecimalOrNaN(String value) {
        double number = 0;
        double[] result = new double[]{number};
        boolean res = DoubleHelper.tryParseDouble(value, 383, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture(), result);
        return res ? result[0] : Double.NaN;
    }

    public static DateTime parseDateTimeInvariant(String value) {
        return parseDateTimeWithCulture(value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture());
    }

    /**
     * A failed parse returns a copy of DateTime.MIN_VALUE instead of throwing, so callers
     * must test for that value.
     */
    private static DateTime parseDateTimeWithCulture(String value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 culture) {
        DateTime date = new DateTime();
        DateTime[] results = new DateTime[]{date};
        return DateTime.tryParse(value, culture, 16, results) ? results[0] : DateTime.MIN_VALUE.copy();
    }

    public static int parseInt32Style(String value) {
        return Int32Helper.parse(value, 7, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static long parseInt64Style(String value) {
        return Int64Helper.parse(value, 7, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static int parseInt32Hex(String value) {
        return Int32Helper.parse(value, 515, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Integer.MIN_VALUE marks failure, so a caller cannot tell it apart from text that parses to
     * that value.
     */
    public static int parseInt32HexOrMin(String value) {
        int ret = 0;
        int[] results = new int[]{ret};
        boolean res = Int32Helper.tryParse(value, 515, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture(), results);
        return res ? results[0] : Integer.MIN_VALUE;
    }

    public static boolean parseBoolean(String value) {
        return BooleanHelper.parseBoolean(value);
    }

    /**
     * Lowercase regardless of culture.
     */
    public static String booleanToString(boolean value) {
        return value ? "true" : "false";
    }

    public static String intToStringInvariant(int value) {
        return Int32Helper.toText(value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String intToStringCulture(int value) {
        return Int32Helper.toText(value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String longToString(long value) {
        return Int64Helper.format(value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Pads with leading zeros to at least two digits, so 7 gives "07"; longer numbers are not cut.
     */
    public static String formatInt2Digits(int value) {
        return Int32Helper.toText(value, "D2", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatInt3Digits(int value) {
        return Int32Helper.toText(value, "D3", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatInt4Digits(int value) {
        return Int32Helper.toText(value, "D4", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatInt10Digits(int value) {
        return Int32Helper.toText(value, "D10", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Zero maps to the empty string; every other value is formatted like intToStringCulture.
     */
    public static String intToStringOrEmpty(int value) {
        return value == 0 ? "" : intToStringCulture(value);
    }

    public static String formatIntHexUpper(int value) {
        return Int32Helper.toText(value, "X", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatIntHexLower(int value) {
        return Int32Helper.toText(value, "x", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Pads to at least two hex digits, so 10 gives "0A".
     */
    public static String formatIntHex2Upper(int value) {
        return Int32Helper.toText(value, "X2", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatIntHex2Lower(int value) {
        return Int32Helper.toText(value, "x2", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatIntHex4Upper(int value) {
        return Int32Helper.toText(value, "X4", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatIntHex6Upper(int value) {
        return Int32Helper.toText(value, "X6", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatIntHex8Upper(int value) {
        return Int32Helper.toText(value, "X8", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String doubleToString(double value) {
        return DoubleHelper.formatDouble(value, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatDoubleScientific(double value) {
        return DoubleHelper.formatDouble(value, "###########e0", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatDouble2Places(double value) {
        return DoubleHelper.formatDouble(value, "0.##", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    public static String formatDouble9Places(double value) {
        return DoubleHelper.formatDouble(value, "0.#########", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * The float widens to double before formatting, keeping at most eight fraction digits and
     * dropping trailing zeros.
     */
    public static String floatToString(float value) {
        return DoubleHelper.formatDouble(value, "0.########", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Both positive and negative infinity become Float.MAX_VALUE before formatting, while NaN
     * passes through. With nine places the widened value shows float error: 0.1f gives
     * "0.100000001".
     */
    public static String floatToStringPrecise(float value) {
        if (Float.isInfinite(value)) {
            value = Float.MAX_VALUE;
        }
        return DoubleHelper.formatDouble(value, "0.#########", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * Same infinity handling as floatToStringPrecise, with at most five fraction digits.
     */
    public static String floatToStringShort(float value) {
        if (Float.isInfinite(value)) {
            value = Float.MAX_VALUE;
        }
        return DoubleHelper.formatDouble(value, "0.#####", com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentCulture());
    }

    /**
     * forceCurrency takes precedence over includeGroups. The invariant culture means the output
     * uses '.' for decimals and ',' for groups whatever the user's locale.
     */
    public static String formatDoubleOptions(double value, boolean forceCurrency, boolean includeGroups) {
        String pattern;
        if (forceCurrency) {
            pattern = "c";
        } else if (includeGroups) {
            pattern = "#,##0.#######";
        } else {
            pattern = "0.#######";
        }

        return DoubleHelper.formatDouble(value, pattern, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture());
    }

    /**
     * The pattern is normalised to invariant symbols first, then formatted with the invariant
     * culture. When it holds a bare '%', no quoted '%' anywhere, and keepPercentages is false,
     * every '%' is quoted so it prints as literal text: "0.0%" becomes "0.0'%'". A pattern already
     * containing "'%'" is left as is, including any other bare '%'.
     */
    public static String formatDoubleWithPattern(double value, String formatPattern, boolean keepPercentages) {
        String sanitized = normalizeNumberPattern(formatPattern);
        if (StringUtil.indexOf(sanitized, "%") >= 0 && StringUtil.indexOf(sanitized, "'%'") < 0) {
            if (!keepPercentages) {
                sanitized = StringUtil.replace(sanitized, "%", "'%'");
            }
        }
        return DoubleHelper.formatDouble(value, sanitized, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture());
    }

    /**
     * Walks the pattern once, replacing the current culture's currency decimal separator, currency
     * group separator, percent and per-mille symbols with '.', ',', '%' and '‰'. Tests run in that
     * order and the first match wins. i advances by the matched symbol's length, so
     * multi-character symbols are consumed whole. With decimal "," and group ".", "#.##0,00"
     * becomes "#,##0.00".
     */
    private static String normalizeNumberPattern(String pattern) {
        NumberFormat2 info = NumberFormat2.getCurrentInfo();
        ManagedStringBuilder builder = new ManagedStringBuilder();

        for (int i = 0; i < pattern.length(); ) {
            if (regionMatchesAt(pattern, i, info.getCurrencyDecimalSeparator())) {
                builder.append('.');
                i += info.getCurrencyDecimalSeparator().length();
            } else if (regionMatchesAt(pattern, i, info.getCurrencyGroupSeparator())) {
                builder.append(',');
                i += info.getCurrencyGroupSeparator().length();
            } else if (regionMatchesAt(pattern, i, info.getPercentSymbol())) {
                builder.append('%');
                i += info.getPercentSymbol().length();
            } else if (regionMatchesAt(pattern, i, info.getPerMilleSymbol())) {
                builder.append('‰');
                i += info.getPerMilleSymbol().length();
            } else {
                builder.append(pattern.charAt(i));
                ++i;
            }
        }

        return builder.toString();
    }

    /**
     * Compares the whole of part against text beginning at start.
     */
    private static boolean regionMatchesAt(String text, int start, String part) {
        return StringUtils.regionEquals(text, start, part, 0, part.length());
    }

    public static String getShortDatePattern() {
        return com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2.getInvariantInfo().getShortDatePattern();
    }

    public static String getShortTimePattern() {
        // The "tt" designator in the invariant short time pattern is replaced with the literal
        // text "am/pm".
        return StringUtil.replace(com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2.getInvariantInfo().getShortTimePattern(), "tt", "am/pm");
    }

    /**
     * Takes only the first character of the current currency decimal separator, falling back to
     * '.' when isNonEmpty rejects it.
     */
    public static char getDecimalSeparator() {
        String s = NumberFormat2.getCurrentInfo().getCurrencyDecimalSeparator();
        return com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2.isNonEmpty(s) ? s.charAt(0) : '.';
    }

    /**
     * Same rule as getDecimalSeparator, with ',' as the fallback.
     */
    public static char getGroupSeparator() {
        String s = NumberFormat2.getCurrentInfo().getCurrencyGroupSeparator();
        return com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2.isNonEmpty(s) ? s.charAt(0) : ',';
    }

    public static String getPercentSymbol() {
        return NumberFormat2.getCurrentInfo().getCurrencySymbol();
    }
}
