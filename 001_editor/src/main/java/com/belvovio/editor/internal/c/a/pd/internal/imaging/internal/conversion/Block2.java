/*
 * Converts between text and numbers, booleans and dates, and reads the current culture's number
 * and date symbols. Most parsing and formatting is passed to DoubleUtils, IntUtils, Int64Helper
 * and DateTimeValue with the invariant culture, so the output does not depend on the user's
 * locale. parseDoubleInvariant, parseDateTime, formatDoubleWithOptions, formatDoubleWithPattern
 * and the symbol getters use the current culture instead. Several parse methods report failure
 * with a sentinel value (NaN, 0, Integer.MIN_VALUE or DateTimeValue.MIN_VALUE) rather than an
 * exception. Pattern formatting first rewrites culture symbols into invariant pattern characters
 * and then quotes percent signs when asked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

public final class Block2 {
    /**
     * All three date formats use the invariant culture, so their digits and separators do not
     * follow the user's locale.
     */
    public static String formatDateTimeIsoZone(DateTimeValue d) {
        return d.format("yyyy-MM-ddTHH:mm:ssZ", CultureInfo2.invariant());
    }

    public static String formatDateTimeIso(DateTimeValue d) {
        return d.format("yyyy-MM-ddTHH:mm:ss", CultureInfo2.invariant());
    }

    public static String formatDateTimeCompact(DateTimeValue d) {
        return d.format("yyyyMMddHHmmssZ", CultureInfo2.invariant());
    }

    public static String formatInt(int v) {
        return formatIntGeneral(v);
    }

    public static int parseInt(String s) {
        // Text that fails to parse becomes 0 before rounding, so this method never signals failure
        // and callers cannot tell "0" apart from bad input.
        return AttributeFilter.roundToInt(parseDoubleOrZero(s));
    }

    public static double parseDoubleOrZero(String s) {
        double d = parseDoubleOrNaN(s);
        // Any NaN from parseDoubleOrNaN, including the one for a failed parse, is turned into 0.
        return DoubleUtils.isNaN(d) ? 0d : d;
    }

    public static double parseDoubleOrNaN(String s) {
        // The one-element array is the out slot that DoubleUtils.tryParse writes the parsed value
        // into.
        double[] dValue = new double[]{0d};
        return DoubleUtils.tryParse(s, 167, CultureInfo2.invariant(), dValue) ? dValue[0]
                : Double.NaN;
    }

    public static boolean isNonNegativeInteger(String s) {
        double[] dValue = new double[]{0d};
        // The int cast truncates the parsed double before the sign test, and Java's cast saturates
        // out-of-range values, so 1e12 becomes Integer.MAX_VALUE and passes.
        return DoubleUtils.tryParse(s, 111, CultureInfo2.invariant(), dValue)
                && (int) dValue[0] >= 0;
    }

    // Returns Integer.MIN_VALUE when the text is not an integer.
    public static int tryParseInt(String s) {
        double[] dValue = new double[]{0d};
        return DoubleUtils.tryParse(s, 7, CultureInfo2.invariant(), dValue)
                ? AttributeFilter.roundToInt(dValue[0])
                : Integer.MIN_VALUE;
    }

    // Drops trailing characters until the remaining text parses as an integer.
    public static int parseLeadingInt(String text) {
        int value = Integer.MIN_VALUE;
        // Example: "12px" tries "12px", then "12p", then "12", and returns 12; text with no
        // parsable prefix, or an empty string, ends with Integer.MIN_VALUE.
        while (text.length() > 0) {
            value = tryParseInt(text);
            if (value != Integer.MIN_VALUE) {
                break;
            }
            text = StringUtils.substring(text, 0, text.length() - 1);
        }
        return value;
    }

    // Parses with the current culture; returns NaN on failure.
    public static double parseDoubleInvariant(String s) {
        double[] dValue = new double[]{0d};
        return DoubleUtils.tryParse(s, 383, CultureInfo2.current(), dValue) ? dValue[0]
                : Double.NaN;
    }

    public static DateTimeValue parseDateTime(String dateString) {
        // Unlike most parsers here this one follows the current culture, so the same string can
        // parse differently under other locales.
        return tryParseDateTime(dateString, CultureInfo2.current());
    }

    private static DateTimeValue tryParseDateTime(String s, CultureInfo2 culture) {
        DateTimeValue[] dt = new DateTimeValue[]{new DateTimeValue()};
        // On failure callers get DateTimeValue.MIN_VALUE rather than an exception.
        return DateTimeValue.tryParse(s, culture, 16, dt) ? dt[0]
                : DateTimeValue.MIN_VALUE;
    }

    public static int parseIntStyle(String s) {
        // There is no sentinel here; the result and any failure handling come from
        // IntUtils.parseIntWithStyleAndProvider.
        return IntUtils.parseIntWithStyleAndProvider(s, 7, CultureInfo2.invariant());
    }

    public static long parseLong(String s) {
        return Int64Helper.parse(s, 7, CultureInfo2.invariant());
    }

    public static int parseIntAllowed(String s) {
        // Uses the same style flags as tryParseIntAllowed, so both accept the same input forms;
        // only the way failure is reported differs.
        return IntUtils.parseIntWithStyleAndProvider(s, 515, CultureInfo2.invariant());
    }

    public static int tryParseIntAllowed(String s) {
        int[] intResult = new int[]{0};
        // Failure returns Integer.MIN_VALUE, so input that parses to exactly that value looks like
        // a failure.
        return IntUtils.tryParseIntWithStyleAndProvider(s, 515, CultureInfo2.invariant(), intResult)
                ? intResult[0] : Integer.MIN_VALUE;
    }

    public static boolean isValidNumber(String text) {
        // Returns the boolean that BooleanUtils.parse reads from the text.
        return BooleanUtils.parse(text);
    }

    public static String formatBoolean(boolean value) {
        // Always lowercase literals, independent of culture.
        return value ? "true" : "false";
    }

    public static String formatIntGeneral(int value) {
        return IntUtils.formatIntWithProvider(value, CultureInfo2.invariant());
    }

    public static String formatIntDigits2(int value) {
        // The D and X methods differ only in the format string handed to IntUtils; the digit count
        // in it is a minimum width, so formatIntDigits3(7) gives "007".
        return IntUtils.formatIntWithFormatAndProvider(value, "D2", CultureInfo2.invariant());
    }

    public static String formatIntDigits3(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "D3", CultureInfo2.invariant());
    }

    public static String formatIntDigits4(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "D4", CultureInfo2.invariant());
    }

    public static String formatIntDigits10(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "D10", CultureInfo2.invariant());
    }

    public static String formatIntZeroAware(int value) {
        // Zero gives the empty string instead of being formatted.
        return value == 0 ? StringHelper.EMPTY : formatIntGeneral(value);
    }

    public static String formatIntHexUpper(int value) {
        // Upper- and lowercase X choose the case of the hex letters, so 255 gives "FF" here and
        // "ff" in formatIntHexLower.
        return IntUtils.formatIntWithFormatAndProvider(value, "X", CultureInfo2.invariant());
    }

    public static String formatIntHexLower(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "x", CultureInfo2.invariant());
    }

    public static String formatIntHex2Upper(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "X2", CultureInfo2.invariant());
    }

    public static String formatIntHex2Lower(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "x2", CultureInfo2.invariant());
    }

    public static String formatIntHex4Upper(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "X4", CultureInfo2.invariant());
    }

    public static String formatIntHex6Upper(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "X6", CultureInfo2.invariant());
    }

    public static String formatIntHex8Upper(int value) {
        return IntUtils.formatIntWithFormatAndProvider(value, "X8", CultureInfo2.invariant());
    }

    public static String formatDouble(double value) {
        return DoubleUtils.format(value, CultureInfo2.invariant());
    }

    public static String formatDoubleScientific(double value) {
        return DoubleUtils.format(value, "###########e0", CultureInfo2.invariant());
    }

    public static String formatDoubleTwoDecimals(double value) {
        // The '#' places are optional, so at most two decimals are written and trailing zero
        // decimals are dropped.
        return DoubleUtils.format(value, "0.##", CultureInfo2.invariant());
    }

    public static String formatDoubleNineDecimals(double value) {
        return DoubleUtils.format(value, "0.#########", CultureInfo2.invariant());
    }

    public static String formatFloat(float value) {
        return DoubleUtils.format(value, "0.########", CultureInfo2.invariant());
    }

    // Infinite values are written as Float.MAX_VALUE.
    public static String formatFloatFinite(float value) {
        if (FloatHelper.isInfinity(value)) {
            value = Float.MAX_VALUE;
        }
        return DoubleUtils.format(value, "0.#########", CultureInfo2.invariant());
    }

    // Formats with the current culture as currency, with group separators, or plain.
    public static String formatDoubleWithOptions(double value, boolean currency,
        boolean groupSeparator) {
        String format;
        // Currency takes precedence over groupSeparator: (x, true, true) uses "c"; only when
        // currency is false does groupSeparator choose the grouped pattern; otherwise the plain
        // pattern is used.
        if (currency) {
            format = "c";
        } else if (groupSeparator) {
            format = "#,##0.#######";
        } else {
            format = "0.#######";
        }
        return DoubleUtils.format(value, format, CultureInfo2.current());
    }

    // Unless percents are normalized, an unquoted '%' in the pattern is quoted so that it is
    // written as a literal instead of scaling the value.
    public static String formatDoubleWithPattern(double value, String numberFormatPattern,
        boolean normalizePercents) {
        // Normalization must come first, because the percent check below looks for the invariant
        // '%' that it produces from the culture's percent symbol.
        String pattern = normalizeNumberPattern(numberFormatPattern);
        // The flag is true only when some '%' exists and no quoted '%' does, so a pattern that
        // already has one quoted '%' is left as it is; for example "0.0%" becomes "0.0'%'".
        boolean haveQuotedPercent = StringUtils.indexOf(pattern, "%") >= 0
            && StringUtils.indexOf(pattern, "'%'") < 0;
        if (haveQuotedPercent && !normalizePercents) {
            pattern = StringUtils.replace(pattern, "%", "'%'");
        }
        return DoubleUtils.format(value, pattern, CultureInfo2.current());
    }

    // Replaces the current culture's decimal, group, percent and per-mille symbols with the
    // invariant pattern characters.
    private static String normalizeNumberPattern(String pattern) {
        NumberFormatInfo nfi = NumberFormatInfo.getCurrentInfo();
        TextBuilder2 sb = new TextBuilder2();
        int i = 0;
        // Symbols are tested in a fixed order at each position, so when they share text the
        // decimal separator wins; with decimal "," and group ".", the pattern "#.##0,00" becomes
        // "#,##0.00". Characters that match no symbol are copied unchanged.
        while (i < pattern.length()) {
            if (matchesAt(pattern, i, nfi.numberDecimalSeparator)) {
                sb.append('.');
                i += nfi.numberDecimalSeparator.length();
                continue;
            }
            if (matchesAt(pattern, i, nfi.numberGroupSeparator)) {
                sb.append(',');
                i += nfi.numberGroupSeparator.length();
                continue;
            }
            if (matchesAt(pattern, i, nfi.percentSymbol)) {
                sb.append('%');
                i += nfi.percentSymbol.length();
                continue;
            }
            if (matchesAt(pattern, i, nfi.perMilleSymbol)) {
                // U+2030 is the per-mille sign used in the invariant pattern.
                sb.append('\u2030');
                i += nfi.perMilleSymbol.length();
                continue;
            }
            sb.append(pattern.charAt(i));
            i++;
        }
        return sb.toString();
    }

    private static boolean matchesAt(String text, int i, String part) {
        // True when all of part occurs in text starting at index i.
        return StringComparer2.regionEquals(text, i, part, 0, part.length());
    }

    public static String getShortDatePattern() {
        return DateTimeFormatInfo2.currentInfo().getShortDatePattern();
    }

    public static String getAmPmNames() {
        // Returns the current culture's short time pattern with every "tt" replaced by the text
        // "am/pm"; for example "h:mm tt" becomes "h:mm am/pm".
        return StringUtils.replace(DateTimeFormatInfo2.currentInfo().getShortTimePattern(), "tt",
            "am/pm");
    }

    // First character of the current culture's decimal separator, '.' if it is empty.
    public static char getDecimalSeparator() {
        String s = NumberFormatInfo.getCurrentInfo().numberDecimalSeparator;
        // Only the first character is kept, so a separator of several characters is cut short.
        return AttributeFilter.isNotNullOrEmpty(s) ? s.charAt(0)
            : '.';
    }

    // First character of the current culture's group separator, ',' if it is empty.
    public static char getGroupSeparator() {
        String s = NumberFormatInfo.getCurrentInfo().numberGroupSeparator;
        return AttributeFilter.isNotNullOrEmpty(s) ? s.charAt(0)
            : ',';
    }

    public static String getNegativeSign() {
        // Returned as the full string, unlike the separator getters.
        return NumberFormatInfo.getCurrentInfo().negativeSign;
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private Block2() {
    }
}
