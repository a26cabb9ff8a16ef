/*
 * Renders a date-time value as text by walking a custom pattern one character at a time, where a
 * run of the same letter picks a field and its width. formatPart and formatAlternatePart turn a
 * one-letter standard specifier into a full pattern taken from the CalendarInfo. They report
 * through one-element boolean arrays whether the pattern should use invariant data and whether its
 * output is fixed. formatDateTime renders a pattern: countRepeats measures each letter run,
 * appendZeroPadded writes numbers and appendQuoted copies literal text. Offsets come from the
 * supplied offset or, when it is null, from the JVM default time zone.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CalendarInfo;

import java.util.TimeZone;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DateTimeFormatter {
    // Length of the run of c starting at i; the character at i always counts.
    public static int countRepeats(String str, int i, char c) {
        int len = str.length();
        int end;
        // The loop body is empty: end only moves on while the next character equals c, and the
        // character at i is never tested. Example: in "yyyyMM" with i=0 and c='y', end stops at 4
        // and the result is 4.
        for (end = i + 1; end < len && str.charAt(end) == c; end++) {
        }
        return end - i;
    }

    /**
     * Digits are written right to left into a 16-char buffer, each one lowering minWidth, and the
     * remaining width is then filled with leading zeros. Example: value 7 with minWidth 3 gives
     * "007". A value wider than minWidth is written in full, so 2024 with minWidth 2 gives "2024".
     */
    public static void appendZeroPadded(StringBuilder sb, int value, int minWidth) {
        char[] str = new char[16];
        int index = str.length;
        // do-while, so a value of 0 still writes one "0" digit.
        do {
            str[--index] = (char) ('0' + value % 10);
            value /= 10;
            minWidth--;
        } while (value > 0);
        while (minWidth-- > 0)
            str[--index] = '0';
        sb.append(new String(str, index, str.length - index));
    }

    /**
     * The character at i is the opening quote, and text up to the next identical character is
     * copied to sb. A backslash copies the character after it literally, even a quote. Returns the
     * characters consumed, both quotes included: "'at'" at 0 appends "at" and returns 4. Throws
     * FormatException if the closing quote, or the character after a final backslash, is missing.
     */
    public static int appendQuoted(String str, int i, StringBuilder sb) {
        int pos = i;
        final int len = str.length();
        char ch = str.charAt(i++);
        while (i < len) {
            char c = str.charAt(i++);
            if (c == ch)
                return i - pos;
            if (c == '\\') {
                if (i >= len)
                    throw new FormatException("Un-ended quote");
                sb.append(str.charAt(i++));
            } else
                sb.append(c);
        }
        throw new FormatException("Un-ended quote");
    }

    /**
     * Same as the five-argument form with handleUtcFormats false.
     */
    public static String formatPart(char format, CalendarInfo cultureInfo,
                                    boolean[] isInvariant, boolean[] isOutputConstant) {
        return formatPart(format, cultureInfo, isInvariant, isOutputConstant, false);
    }

    public static String formatPart(char format, CalendarInfo cultureInfo,
                                    boolean[] isInvariant, boolean[] isOutputConstant, boolean handleUtcFormats) {
        // Both flags are cleared first, so after the call they describe only this specifier; each
        // array needs at least one element.
        isInvariant[0] = false;
        isOutputConstant[0] = false;

        String subFormat;
        // Unknown letters give null. isOutputConstant is set for o/O, r/R, s and u. isInvariant is
        // set for r/R and u only when handleUtcFormats is true, and for 'U' only when it is false.
        switch (format) {
            case 'd':
                subFormat = cultureInfo.getShortDatePattern();
                break;
            case 'D':
                subFormat = cultureInfo.getLongDatePattern();
                break;
            case 'f':
                // 'f' is the long date pattern and the short time pattern joined with a space.
                subFormat = StringHelper.join(new String[]{cultureInfo.getLongDatePattern(), " ", cultureInfo.getShortTimePattern()});
                break;
            case 'F':
                subFormat = cultureInfo.getFullDateTimePattern();
                break;
            case 'g':
                subFormat = StringHelper.join(new String[]{cultureInfo.getShortDatePattern(), " ", cultureInfo.getShortTimePattern()});
                break;
            case 'G':
                subFormat = StringHelper.join(new String[]{cultureInfo.getShortDatePattern(), " ", cultureInfo.getLongTimePattern()});
                break;
            case 'm':
            case 'M':
                subFormat = cultureInfo.getMonthDayPattern();
                break;
            case 'O':
            case 'o':
                subFormat = cultureInfo.getRoundTripPattern();
                isOutputConstant[0] = true;
                break;
            case 'R':
            case 'r':
                subFormat = cultureInfo.getRfc1123Pattern();
                if (handleUtcFormats)
                    isInvariant[0] = true;
                isOutputConstant[0] = true;
                break;
            case 's':
                subFormat = cultureInfo.getSortablePattern();
                isOutputConstant[0] = true;
                break;
            case 't':
                subFormat = cultureInfo.getShortTimePattern();
                break;
            case 'T':
                subFormat = cultureInfo.getLongTimePattern();
                break;
            case 'u':
                subFormat = cultureInfo.getUniversalSortablePattern();
                if (handleUtcFormats)
                    isInvariant[0] = true;
                isOutputConstant[0] = true;
                break;
            case 'U':
                // When handleUtcFormats is true, 'U' returns null just like an unknown letter, so
                // the caller has to deal with it itself.
                if (handleUtcFormats) {
                    subFormat = null;
                    break;
                }
                subFormat = cultureInfo.getFullDateTimePattern();
                isInvariant[0] = true;
                break;
            case 'y':
            case 'Y':
                subFormat = cultureInfo.getYearMonthPattern();
                break;
            default:
                subFormat = null;
                break;
        }
        return subFormat;
    }

    /**
     * Same mapping and flags as formatPart, except that 'F' and 'U' are built from the long date
     * and long time patterns rather than the full date-time pattern.
     */
    public static String formatAlternatePart(char format, CalendarInfo cultureInfo,
            boolean[] isInva, boolean[] isOutputConstant, boolean handleUniversalFormats) {
        isInva[0] = false;
        isOutputConstant[0] = false;

        String subFormat;
        switch (format) {
            case 'd':
                subFormat = cultureInfo.getShortDatePattern();
                break;
            case 'D':
                subFormat = cultureInfo.getLongDatePattern();
                break;
            case 'f':
                subFormat = StringHelper.join(new String[]{cultureInfo.getLongDatePattern(), " ", cultureInfo.getShortTimePattern()});
                break;
            case 'F':
                subFormat = StringHelper.join(new String[]{cultureInfo.getLongDatePattern(), " ", cultureInfo.getLongTimePattern()});
                break;
            case 'g':
                subFormat = StringHelper.join(new String[]{cultureInfo.getShortDatePattern(), " ", cultureInfo.getShortTimePattern()});
                break;
            case 'G':
                subFormat = StringHelper.join(new String[]{cultureInfo.getShortDatePattern(), " ", cultureInfo.getLongTimePattern()});
                break;
            case 'm':
            case 'M':
                subFormat = cultureInfo.getMonthDayPattern();
                break;
            case 'O':
            case 'o':
                subFormat = cultureInfo.getRoundTripPattern();
                isOutputConstant[0] = true;
                break;
            case 'R':
            case 'r':
                subFormat = cultureInfo.getRfc1123Pattern();
                if (handleUniversalFormats)
                    isInva[0] = true;
                isOutputConstant[0] = true;
                break;
            case 's':
                subFormat = cultureInfo.getSortablePattern();
                isOutputConstant[0] = true;
                break;
            case 't':
                subFormat = cultureInfo.getShortTimePattern();
                break;
            case 'T':
                subFormat = cultureInfo.getLongTimePattern();
                break;
            case 'u':
                subFormat = cultureInfo.getUniversalSortablePattern();
                if (handleUniversalFormats)
                    isInva[0] = true;
                isOutputConstant[0] = true;
                break;
            case 'U':
                if (handleUniversalFormats) {
                    subFormat = null;
                    break;
                }
                subFormat = StringHelper.join(new String[]{cultureInfo.getLongDatePattern(), " ", cultureInfo.getLongTimePattern()});
                isInva[0] = true;
                break;
            case 'y':
            case 'Y':
                subFormat = cultureInfo.getYearMonthPattern();
                break;
            default:
                subFormat = null;
                break;
        }
        return subFormat;

    }

    public static String formatDateTime(DateTimeValue dt, String formatSpecifier, CalendarInfo cultureInfo, boolean invariant) {
        // Passes a null offset, so 'z' uses the default zone and 'K' depends on the value's kind.
        return formatDateTime(dt, null, formatSpecifier, cultureInfo, invariant);
    }

    /**
     * Each case sets count to the number of pattern characters it consumed, and i moves on by that
     * amount. With invariant true, ':' and '/' are written as they are instead of as the culture's
     * separators.
     */
    public static String formatDateTime(DateTimeValue dt, ExtensionSet offset, String formatSpecifier, CalendarInfo cultureInfo, boolean invariant) {
        StringBuilder sb = new StringBuilder(formatSpecifier.length() + 10);
        int count;
        // Every branch leaves count at 1 or more, so the loop always advances.
        for (int i = 0; i < formatSpecifier.length(); i += count) {
            count = 1;
            char c = formatSpecifier.charAt(i);
            switch (c) {
                case '\'':
                case '"':
                    count = appendQuoted(formatSpecifier, i, sb);
                    break;
                // Only the '%' is consumed, and the next character is handled as a field on its
                // own, so "%d" gives the unpadded day. "%%" and a trailing '%' throw.
                case '%':
                    if (formatSpecifier.length() - i > 1) {
                        if (formatSpecifier.charAt(i + 1) == '%')
                            throw new FormatException("%% in date string");
                        count = 1;
                    } else
                        throw new FormatException("% at end of date time string");
                    break;
                case '\\':
                    // A backslash writes the following character literally and consumes both
                    // characters.
                    if (formatSpecifier.length() - i > 1) {
                        sb.append(formatSpecifier.charAt(i + 1));
                        count = 2;
                    } else
                        throw new FormatException("\\ at end of date time string");
                    break;
                case ':':
                    sb.append(invariant ? c : cultureInfo.getTimeSeparator());
                    break;
                case '/':
                    sb.append(invariant ? c : cultureInfo.getDateSeparator());
                    break;
                case 'F':
                case 'f':
                    boolean flag = c == 'F';
                    count = countRepeats(formatSpecifier, i, c);
                    // Only seven fractional digits exist, so a run of eight or more is rejected.
                    if (count > 7)
                        throw new FormatException("Invalid Format String");
                    // The remainder modulo 10,000,000 keeps seven sub-second digits, and dividing
                    // by 10^(7-count) keeps the leading count of them. Example: remainder 1234567
                    // with "fff" gives 123, written as "123". Remainder 45000 with "ff" gives 0,
                    // written as "00".
                    int num5 = (int) ((dt.getTicks() % 10000000L) / (long) Math.pow(10, 7 - count));
                    int startIndex = sb.length();
                    appendZeroPadded(sb, num5, count);
                    // For 'F', trailing zeros just written are removed. Example: remainder 1200000
                    // with "FFF" gives "120", trimmed to "12". A zero fraction is removed
                    // entirely.
                    if (flag) {
                        int endIndex;
                        for (endIndex = sb.length(); endIndex > startIndex; endIndex--) {
                            if (sb.charAt(endIndex - 1) != '0')
                                break;
                        }
                        sb.setLength(endIndex);
                        // With a zero fraction, a '.' just before the digits is also removed, so
                        // "ss.FFF" on a whole second writes only the seconds.
                        if ((num5 == 0) && (startIndex > 0) && (sb.charAt(startIndex - 1) == '.'))
                            sb.setLength(startIndex - 1);
                    }
                    break;
                case 'H':
                    count = countRepeats(formatSpecifier, i, c);
                    // A single 'H' is unpadded, and any longer run pads to two digits; "HHH"
                    // consumes all three letters but writes the hour once.
                    appendZeroPadded(sb, dt.getHour(), (count == 1) ? 1 : 2);
                    break;
                case 'h':
                    count = countRepeats(formatSpecifier, i, c);
                    // The hour is taken modulo 12 and 0 becomes 12, so 0 gives 12 and 13 gives 1.
                    int num6 = dt.getHour() % 12;
                    if (num6 == 0)
                        num6 = 12;
                    appendZeroPadded(sb, num6, (count == 1) ? 1 : 2);
                    break;
                case 'm':
                    count = countRepeats(formatSpecifier, i, c);
                    appendZeroPadded(sb, dt.getMinute(), (count == 1) ? 1 : 2);
                    break;
                case 's':
                    count = countRepeats(formatSpecifier, i, c);
                    appendZeroPadded(sb, dt.getSecond(), (count == 1) ? 1 : 2);
                    break;
                case 'd':
                    count = countRepeats(formatSpecifier, i, c);
                    // One or two letters write the numeric day of month, three write the
                    // abbreviated day name and four or more write the full name, all taken from
                    // the culture's calendar.
                    if (count <= 2) {
                        appendZeroPadded(sb, cultureInfo.getCalendar().getDayOfMonth(dt.getDate()), (count == 1) ? 1 : 2);
                    } else if (count == 3) {
                        sb.append(cultureInfo.getAbbreviatedDayName(cultureInfo.getCalendar().getDayOfWeek(dt.getDate())));
                    } else {
                        sb.append(cultureInfo.getDayName(cultureInfo.getCalendar().getDayOfWeek(dt.getDate())));
                    }
                    break;
                case 'M':
                    String monthGenitiveNames;
                    count = countRepeats(formatSpecifier, i, c);
                    int num2 = cultureInfo.getCalendar().getMonth(dt.getDate());
                    // One or two letters write the number padded to count, and three write the
                    // abbreviated name. Four or more write the genitive name only when the pattern
                    // has an unquoted 'd' and the culture has a non-empty genitive list; otherwise
                    // they write the plain name.
                    if (count <= 2) {
                        appendZeroPadded(sb, num2, count);
                    } else if (count == 3) {
                        sb.append(cultureInfo.getAbbreviatedMonthName(num2));
                    } else {
                        if (!hasDayField(formatSpecifier)
                                || (cultureInfo.getMonthGenitiveNames() == null)
                                || (cultureInfo.getMonthGenitiveNames().length <= 0))
                            monthGenitiveNames = cultureInfo.getMonthName(num2);
                        else
                            monthGenitiveNames = cultureInfo.getMonthGenitiveNames()[num2 - 1];
                        sb.append(monthGenitiveNames);
                    }
                    break;
                case 'y':
                    count = countRepeats(formatSpecifier, i, c);
                    // One or two letters write the year modulo 100 padded to count: 2005 gives "5"
                    // for "y" and "05" for "yy". Longer runs write the full year padded to count,
                    // so "yyyyy" on 2024 gives "02024".
                    if (count <= 2) {
                        appendZeroPadded(sb, cultureInfo.getCalendar().getYear(dt.getDate()) % 100, count);
                    } else {
                        appendZeroPadded(sb, cultureInfo.getCalendar().getYear(dt.getDate()), count);
                    }
                    break;
                case 'g':
                    count = countRepeats(formatSpecifier, i, c);
                    // A run of any length writes the era name once.
                    sb.append(cultureInfo.getEraName(cultureInfo.getCalendar().getEra(dt.getDate())));
                    break;
                case 'z':
                    count = countRepeats(formatSpecifier, i, c);
                    ExtensionSet offset2 = (offset != null) ? offset : TimeZoneConverter.getOffset(TimeZone.getDefault(),
                            dt);
                    // A zero offset counts as positive and writes '+'. The sign comes from the
                    // ticks, so the hours and minutes are written as absolute values.
                    if (offset2.getOffsetTicks() >= 0L)
                        sb.append('+');
                    else
                        sb.append('-');
                    // "z" writes unpadded hours, "zz" writes hours with the "D2" pattern, and
                    // three or more letters write hours:minutes.
                    switch (count) {
                        case 1:
                            sb.append(Math.abs(offset2.getOffsetHours()));
                            break;
                        case 2:
                            sb.append(GroupCodes.formatWithPattern(Math.abs(offset2.getOffsetHours()), "D2"));
                            break;
                        default:
                            sb.append(GroupCodes.formatWithPattern(Math.abs(offset2.getOffsetHours()), "D2"));
                            sb.append(':');
                            sb.append(GroupCodes.formatWithPattern(Math.abs(offset2.getOffsetMinutes()), "D2"));
                            break;
                    }
                    break;
                case 'E':
                    count = countRepeats(formatSpecifier, i, c);
                    // Only a run of exactly four letters writes the full day name. Other lengths
                    // are consumed and write nothing.
                    if (count == 4) {
                        sb.append(cultureInfo.getDayName(cultureInfo.getCalendar().getDayOfWeek(dt.getDate())));
                    }
                    break;
                case 'K':
                    count = 1;

                    // Without an explicit offset, only kind 2 is written as a numeric offset; kind 1 is written as 'Z'.
                    if ((offset == null) && (dt.getKind() != 2L)) {
                        if (dt.getKind() == 1L) {
                            sb.append('Z');
                        }
                        // Without an offset, any kind other than 1 or 2 writes nothing.
                        break;
                    }

                    // Reached with an explicit offset, or with kind 2, and always writes sign,
                    // hours, ':' and minutes.
                    ExtensionSet offset3 = (offset != null) ? offset : TimeZoneConverter.getOffset(TimeZone.getDefault(),
                            dt);
                    if (offset3.getOffsetTicks() >= 0L)
                        sb.append('+');
                    else
                        sb.append('-');
                    sb.append(GroupCodes.formatWithPattern(Math.abs(offset3.getOffsetHours()), "D2"));
                    sb.append(':');
                    sb.append(GroupCodes.formatWithPattern(Math.abs(offset3.getOffsetMinutes()), "D2"));
                    break;
                case 't':
                    String str;
                    count = countRepeats(formatSpecifier, i, c);
                    if (dt.getHour() < 12) {
                        str = cultureInfo.getAmDesignator();
                    } else {
                        str = cultureInfo.getPmDesignator();
                    }
                    // A single 't' writes the first character of the designator, or nothing when
                    // the designator is empty. Longer runs write it whole.
                    if (count == 1) {
                        if (str.length() >= 1)
                            sb.append(str.charAt(0));
                    } else {
                        sb.append(str);
                    }
                    break;
                case 'a':
                    count = countRepeats(formatSpecifier, i, c);
                    if (dt.getHour() < 12) {
                        // 'a' writes the whole designator whatever the run length.
                        sb.append(cultureInfo.getAmDesignator());
                    } else {
                        sb.append(cultureInfo.getPmDesignator());
                    }
                    break;
                default:
                    // Any other character, unhandled letters included, is copied once.
                    sb.append(c);
                    break;
            }

        }
        return sb.toString();
    }

    /**
     * Checks if the format string contains a day specifier (character 'd')
     * outside of single-quoted text.
     *
     * @param stringToProcess String to process for presence of day part
     * @return true if string contains day part and false otherwise
     */

    private static boolean hasDayField(String stringToProcess) {
        boolean res = false;
        boolean quotedMode = false;

        for (char value : StringHelper.toCharArray(stringToProcess)) {
            // Each single quote toggles quoted mode. Double quotes and backslashes are not
            // considered, so a 'd' inside "..." still counts as a day field.
            if (value == '\'')
            {
                quotedMode = !quotedMode;
            }
            if ((value == 'd') && !quotedMode) {
                res = true;
                break;
            }
        }

        return res;
    }
}
