/*
 * Turns numbers, booleans and dates to and from text with fixed culture choices: most methods use
 * the invariant culture, while a few say "Current" or read NumberFormat2.getCurrentInfo and follow
 * the current culture. Try-based parsers report failure by a sentinel instead of throwing: NaN, 0,
 * false or Integer.MIN_VALUE, each noted below. parseIntStyled, parseLong and
 * parseIntWithSeparators instead call parse methods directly and have no sentinel of their own.
 * Number patterns from the current culture are first rewritten into invariant symbols by
 * normalizeNumberPattern before formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ValueConverter {
    /**
     * Shared by formatRfc1123Date and parseRfc1123Date, so both sides read and write the same
     * layout.
     */
    private static final String rfc1123Pattern = "ddd, d MMM yyyy HH':'mm':'ss zzzz";

    public static String formatIsoDateTimeUtc(DateTime2 dateTime) {
        // Only formats; no UTC conversion happens here, so the caller must pass a value already in
        // UTC.
        return dateTime.format("yyyy-MM-ddTHH:mm:ssZ", CultureInfo2.getInvariantCulture());
    }

    public static String formatIsoDateTime(DateTime2 dateTime) {
        return dateTime.format("yyyy-MM-ddTHH:mm:ss", CultureInfo2.getInvariantCulture());
    }

    public static String formatCompactDateTimeUtc(DateTime2 dateTime) {
        return dateTime.format("yyyyMMddHHmmssZ", CultureInfo2.getInvariantCulture());
    }

    public static DateTime2 parseDateTime(String text) {
        return parseDateTimeWithCulture(text, CultureInfo2.getInvariantCulture());
    }

    public static String formatRfc1123Date(DateTime2 dateTime) {
        String text = dateTime.format(rfc1123Pattern, DateTimeFormatInfo2.getReadOnlyInvariantInfo());
        // Drops the colon of the time zone offset.
        return StringUtil.remove(text, StringUtil.lastIndexOf(text, ':'), 1);
    }

    public static DateTime2 parseRfc1123Date(String text) {
        return DateTime2.parseExact(text, rfc1123Pattern, DateTimeFormatInfo2.getReadOnlyInvariantInfo());
    }

    public static String formatInt(int value) {
        return formatIntCurrent(value);
    }

    public static int parseIntInvariant(String text) {
        // Goes through parseDouble, so unparsable text yields 0 rather than an error.
        return HexUtil.toInt32(parseDouble(text));
    }

    public static double parseDouble(String text) {
        double value = parseDoubleOrNaN(text);
        // Folds every failure into 0.0, so callers cannot tell "0" from bad input; use
        // parseDoubleOrNaN to keep the difference.
        return DoubleHelper.isNaN(value) ? 0.0 : value;
    }

    public static double parseDoubleOrNaN(String text) {
        double[] result = new double[]{0.0};
        // Failure gives NaN; the result array is read only on success.
        double value = DoubleHelper.tryParseDouble(text, 167, CultureInfo2.getInvariantCulture(), result) ? result[0] : Double.NaN;
        double tmp = result[0];
        return value;
    }

    public static double parseDoubleCurrent(String text) {
        double[] result = new double[]{0.0};
        double value = DoubleHelper.tryParseDouble(text, 167, CultureInfo2.getCurrentCulture(), result) ? result[0] : Double.NaN;
        double tmp = result[0];
        return value;
    }

    /**
     * Only reports whether parsing succeeded; the parsed number is dropped.
     */
    public static boolean tryParseNumber(String text) {
        double[] result = new double[]{0.0};
        boolean value = DoubleHelper.tryParseDouble(text, 0, CultureInfo2.getInvariantCulture(), result);
        double tmp = result[0];
        return value;
    }

    public static int parseIntOrMin(String text) {
        double[] result = new double[]{0.0};
        // Integer.MIN_VALUE marks failure, so a text that really parses to that value cannot be
        // told apart from bad input.
        int value = DoubleHelper.tryParseDouble(text, 7, CultureInfo2.getInvariantCulture(), result) ? HexUtil.toInt32(result[0]) : Integer.MIN_VALUE;
        double tmp = result[0];
        return value;
    }

    public static boolean tryParseHex(String text, int[] value) {
        // Cleared first so a failed parse leaves 0 in the out slot.
        value[0] = 0;
        double[] result = new double[]{0.0};
        if (StringUtil.startsWith(text, "0x") || StringUtil.startsWith(text, "0X")) {
            // A bare "0x" or "0X" with nothing after it fails at once; "0x1F" continues as "1F".
            if (text.length() < 3) {
                return false;
            }

            text = StringUtil.substringFrom(text, 2);
        }

        boolean parsed = DoubleHelper.tryParseDouble(text, 515, CultureInfo2.getInvariantCulture(), result);
        double convertedValue = result[0];
        if (parsed) {
            value[0] = TypeHelper.convertToInt(convertedValue, 14);
            return true;
        }

        return false;
    }

    // Drops trailing characters until the remaining text parses as an integer.
    public static int parseIntTrimmed(String originalText) {
        String text = originalText;
        int result = Integer.MIN_VALUE;
        // Example: if "12px" and "12p" fail to parse, the loop drops one trailing character at a
        // time until "12" returns 12. Empty text, or text with no parsable prefix, returns
        // Integer.MIN_VALUE; null text throws on length().
        while (text.length() > 0) {
            result = parseIntOrMin(text);
            if (result != Integer.MIN_VALUE) {
                return result;
            }

            text = StringUtil.substring(text, 0, text.length() - 1);
        }

        return result;
    }

    public static double parseFloatValue(String text) {
        double[] result = new double[]{0.0};
        // Unlike parseDoubleOrNaN this parses with the current culture, so separators follow the
        // user's locale.
        double value = DoubleHelper.tryParseDouble(text, 383, CultureInfo2.getCurrentCulture(), result) ? result[0] : Double.NaN;
        double tmp = result[0];
        return value;
    }

    public static DateTime2 parseDateTimeCurrent(String text) {
        return parseDateTimeWithCulture(text, CultureInfo2.getCurrentCulture());
    }

    private static DateTime2 parseDateTimeWithCulture(String text, CultureInfo2 culture) {
        DateTime2 fallback = new DateTime2();
        DateTime2[] result = new DateTime2[]{fallback};
        // On failure the result is DateTime2.MinValue; both outcomes are converted with
        // toLocalTime before returning.
        DateTime2 value = (DateTime2.tryParseWithStyles(text, culture, 16, result) ? result[0] : DateTime2.MinValue).toLocalTime();
        result[0].copyFrom(fallback);
        return value;
    }

    public static String formatIntPadded3(int value) {
        return Int32Helper.toText(value, "D3", CultureInfo2.getInvariantCulture());
    }

    public static int parseIntStyled(String text) {
        return Int32Helper.parse(text, 7, CultureInfo2.getInvariantCulture());
    }

    public static long parseLong(String text) {
        return Int64Helper.parse(text, 7, CultureInfo2.getInvariantCulture());
    }

    public static int parseIntWithSeparators(String text) {
        return Int32Helper.parse(text, 515, CultureInfo2.getInvariantCulture());
    }

    public static int tryParseIntOrMin(String text) {
        int[] result = new int[]{0};
        int value = Int32Helper.tryParse(text, 515, CultureInfo2.getInvariantCulture(), result) ? result[0] : Integer.MIN_VALUE;
        int tmp = result[0];
        return value;
    }

    public static boolean isNumeric(String text) {
        return BooleanHelper.parseBoolean(text);
    }

    public static String formatBoolean(boolean value) {
        return value ? "true" : "false";
    }

    public static String formatIntCurrent(int value) {
        // Despite the name, this uses the invariant culture, so digits carry no locale grouping.
        return Int32Helper.toText(value, CultureInfo2.getInvariantCulture());
    }

    public static String formatLong(long value) {
        return Int64Helper.format(value, CultureInfo2.getInvariantCulture());
    }

    public static String formatIntPadded2(int value) {
        return Int32Helper.toText(value, "D2", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntPadded4(int value) {
        return Int32Helper.toText(value, "D4", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntPadded10(int value) {
        return Int32Helper.toText(value, "D10", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntNonZero(int value) {
        // Zero becomes an empty string rather than "0".
        return value == 0 ? StringUtil.EMPTY : formatIntCurrent(value);
    }

    public static String formatIntHexUpper(int value) {
        return Int32Helper.toText(value, "X", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntHexLower(int value) {
        return Int32Helper.toText(value, "x", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntHexUpper2(int value) {
        return Int32Helper.toText(value, "X2", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntHexLower2(int value) {
        return Int32Helper.toText(value, "x2", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntHexUpper4(int value) {
        return Int32Helper.toText(value, "X4", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntHexUpper6(int value) {
        return Int32Helper.toText(value, "X6", CultureInfo2.getInvariantCulture());
    }

    public static String formatIntHexUpper8(int value) {
        return Int32Helper.toText(value, "X8", CultureInfo2.getInvariantCulture());
    }

    public static String formatDouble(double value) {
        return DoubleHelper.formatDouble(value, CultureInfo2.getInvariantCulture());
    }

    public static String formatDoubleScientific(double value) {
        return DoubleHelper.formatDouble(value, "###########e0", CultureInfo2.getInvariantCulture());
    }

    public static String formatDoubleTwoDecimals(double value) {
        return DoubleHelper.formatDouble(value, "0.##", CultureInfo2.getInvariantCulture());
    }

    public static String formatDoubleNineDecimals(double value) {
        return DoubleHelper.formatDouble(value, "0.#########", CultureInfo2.getInvariantCulture());
    }

    public static String formatFloat(float value) {
        return DoubleHelper.formatDouble(value, "0.########", CultureInfo2.getInvariantCulture());
    }

    public static String formatFloatNineDecimals(float value) {
        if (Single.isInfinity(value)) {
            // Both infinities become positive Float.MAX_VALUE before formatting; NaN is passed
            // through unchanged.
            value = Float.MAX_VALUE;
        }

        return DoubleHelper.formatDouble(value, "0.#########", CultureInfo2.getInvariantCulture());
    }

    public static String formatFloatFourDecimals(float value) {
        if (Single.isInfinity(value)) {
            value = Float.MAX_VALUE;
        }

        return DoubleHelper.formatDouble(value, "0.####", CultureInfo2.getInvariantCulture());
    }

    public static String formatDoubleStyled(double value, boolean currency, boolean grouping) {
        // Currency takes precedence, so grouping is ignored when currency is true.
        String format = currency ? "c" : (grouping ? "#,##0.#######" : "0.#######");
        return DoubleHelper.formatDouble(value, format, CultureInfo2.getCurrentCulture());
    }

    public static String formatDoubleWithPattern(double value, String pattern, boolean replacePercent) {
        String normalizedPattern = normalizeNumberPattern(pattern);
        // A pattern holding "'%'" anywhere counts as already quoted, and then no bare % in it is
        // quoted either.
        boolean percentPattern = StringUtil.indexOf(normalizedPattern, "%") >= 0 && StringUtil.indexOf(normalizedPattern, "'%'") < 0;
        if (percentPattern && !replacePercent) {
            // Each % is wrapped in quotes so it prints as a literal sign instead of acting as a
            // format symbol.
            normalizedPattern = StringUtil.replace(normalizedPattern, "%", "'%'");
        }

        return DoubleHelper.formatDouble(value, normalizedPattern, CultureInfo2.getCurrentCulture());
    }

    private static String normalizeNumberPattern(String pattern) {
        NumberFormat2 numberFormat = NumberFormat2.getCurrentInfo();
        ManagedStringBuilder builder = new ManagedStringBuilder();
        int index = 0;
        // Scans left to right, testing the currency decimal separator, group separator, percent
        // and per-mille symbols in that order; the first match is replaced and skipped whole.
        // Example: with "," as decimal and "." as group separator, "#.##0,00" becomes "#,##0.00".
        while (index < pattern.length()) {
            if (startsWithAt(pattern, index, numberFormat.getCurrencyDecimalSeparator())) {
                builder.append('.');
                index += numberFormat.getCurrencyDecimalSeparator().length();
            } else if (startsWithAt(pattern, index, numberFormat.getCurrencyGroupSeparator())) {
                builder.append(',');
                index += numberFormat.getCurrencyGroupSeparator().length();
            } else if (startsWithAt(pattern, index, numberFormat.getPercentSymbol())) {
                builder.append('%');
                index += numberFormat.getPercentSymbol().length();
            } else if (startsWithAt(pattern, index, numberFormat.getPerMilleSymbol())) {
                // The culture's per-mille symbol is replaced by the per-mille sign itself.
                builder.append((char) 0x2030);
                index += numberFormat.getPerMilleSymbol().length();
            } else {
                builder.append(pattern.charAt(index));
                index++;
            }
        }

        return builder.toString();
    }

    private static boolean startsWithAt(String value, int start, String prefix) {
        // Compares prefix.length() characters of value from start against prefix.
        return StringCompare.regionEquals(value, start, prefix, 0, prefix.length());
    }

    public static String getLongDatePattern() {
        // Despite the name, this returns the invariant culture's short date pattern.
        return DateTimeFormatInfo2.getInvariantInfo().getShortDatePattern();
    }

    public static String getShortTimePattern() {
        String timePattern = DateTimeFormatInfo2.getInvariantInfo().getShortTimePattern();
        String token = "tt";
        String replacement = "am/pm";
        // Replaces every "tt" token with "am/pm".
        return StringUtil.replace(timePattern, token, replacement);
    }

    public static char getDecimalSeparatorChar() {
        String separator = NumberFormat2.getCurrentInfo().getCurrencyDecimalSeparator();
        // Takes the first character of the current currency decimal separator, falling back to '.'
        // when it is empty.
        return HexUtil.isNotEmpty(separator) ? separator.charAt(0) : '.';
    }

    public static char getGroupSeparatorChar() {
        String separator = NumberFormat2.getCurrentInfo().getCurrencyGroupSeparator();
        // Same rule for the group separator, with ',' as the fallback.
        return HexUtil.isNotEmpty(separator) ? separator.charAt(0) : ',';
    }

    public static String getCurrencySymbol() {
        return NumberFormat2.getCurrentInfo().getCurrencySymbol();
    }
}
