/*
 * Renders date-time values as text from custom format strings, and maps single-letter standard
 * specifiers to the full patterns held by a DateTimeFormatInfo2. formatWithZone walks the format
 * from left to right. Each branch appends output and sets how many format characters it consumed,
 * using countRepeats to measure a run of one letter, appendZeroPadded for numeric fields and
 * appendQuoted for literal sections. getPatternFor and getAlternatePattern report extra facts
 * through one-element boolean arrays that act as out parameters, and they clear both flags before
 * each lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.DateTimeFormatInfo2;

import java.util.TimeZone;

/**
 * Date-time formatting helpers.
 */
public class DateTimeFormatting {

    /**
     * Returns the length of the run of patternChar that starts at index, counting the character at
     * index itself without checking it, so the result is at least 1. For "yyyy-MM" at index 0 with
     * 'y', the scan stops at '-' and returns 4.
     */
    public static int countRepeats(String format, int index, char patternChar) {
        int count = index + 1;
        int max = format.length();
        while (count < max && format.charAt(count) == patternChar) {
            count++;
        }
        return (count - index);
    }

    /**
     * Writes value in decimal, left-padded with '0' to at least digits characters; digits is a
     * minimum, never a cap. Digits are filled backwards from the end of a 16-char buffer, and the
     * do-while emits one digit even for zero, so 0 with digits 1 gives "0". Example: 7 with digits
     * 2 gives "07", and 123 with digits 2 gives "123".
     */
    public static void appendZeroPadded(StringBuilder sb, int value, int digits) {
        char[] numBuffer = new char[16];
        int pos = numBuffer.length;

        do {
            numBuffer[--pos] = (char) ('0' + (value % 10));
            value /= 10;
            digits--;
        } while (value > 0);

        // Each digit already written used up one position of the required width, so this loop only
        // adds the shortfall.
        while (digits-- > 0) {
            numBuffer[--pos] = '0';
        }

        sb.append(new String(numBuffer, pos, numBuffer.length - pos));
    }

    /**
     * Copies the literal text between the quote character at index and its matching closer into
     * result, and returns how many format characters were consumed, both quotes included. A
     * backslash inside copies the next character verbatim, so an escaped quote does not end the
     * section. For "'at' HH" at index 0 it appends "at" and returns 4. Reaching the end of format
     * without a closer, or ending on a backslash, throws FormatException.
     */
    public static int appendQuoted(String format, int index, StringBuilder result) {
        int pos = index;
        int length = format.length();

        // The opening character decides the closer, so a single-quoted section may contain double
        // quotes and the other way round.
        char quoteChar = format.charAt(pos++);
        while (pos < length) {
            char ch = format.charAt(pos++);
            if (ch == quoteChar) {
                return (pos - index);
            }

            if (ch == '\\') {
                if (pos >= length) {
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("Un-ended quote");
                }

                result.append(format.charAt(pos++));
                continue;
            }

            result.append(ch);
        }

        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("Un-ended quote");
    }

    /**
     * Looks up a standard specifier with throwArgumentError false, so r, R and u leave the rfc1123
     * flag false, and U yields the full date-time pattern with that flag set.
     */
    public static String getPattern(char patternChar, DateTimeFormatInfo2 dtfi, boolean[] rfc1123Patterns, boolean[] sortablePattern) {
        return getPatternFor(patternChar, dtfi, rfc1123Patterns, sortablePattern, false);
    }

    /**
     * Maps one standard format character to a pattern string from dtfi, returning null for any
     * character not in the switch. sortablePattern[0] becomes true for s, o, O, r, R and u.
     * rfc1123Patterns[0] copies throwArgumentError for r, R and u, and is set true for U. With
     * throwArgumentError true, U returns null instead of a pattern.
     */
    public static String getPatternFor(char patternChar, DateTimeFormatInfo2 dtfi, boolean[] rfc1123Patterns, boolean[] sortablePattern, boolean throwArgumentError) {
        // Both flags are cleared first, so a value from an earlier call never carries over to a
        // specifier that does not set it.
        rfc1123Patterns[0] = false;
        sortablePattern[0] = false;

        String pattern;
        switch (patternChar) {
            case 'd':
                pattern = dtfi.getShortDatePattern();
                break;

            case 'D':
                pattern = dtfi.getLongDatePattern();
                break;

            case 'f':
                // Composite specifiers join two patterns with one space; for example, f is the
                // long date pattern plus the short time pattern.
                pattern = StringUtils.concatenate(new String[]{dtfi.getLongDatePattern(), " ", dtfi.getShortTimePattern()});
                break;

            case 'F':
                pattern = dtfi.getFullDateTimePattern();
                break;

            case 'g':
                pattern = StringUtils.concatenate(new String[]{dtfi.getShortDatePattern(), " ", dtfi.getShortTimePattern()});
                break;

            case 'G':
                pattern = StringUtils.concatenate(new String[]{dtfi.getShortDatePattern(), " ", dtfi.getLongTimePattern()});
                break;

            case 'm':
            case 'M':
                pattern = dtfi.getMonthDayPattern();
                break;

            case 's':
                pattern = dtfi.getSortableDateTimePattern();
                sortablePattern[0] = true;
                break;

            case 't':
                pattern = dtfi.getShortTimePattern();
                break;

            case 'T':
                pattern = dtfi.getLongTimePattern();
                break;

            case 'y':
            case 'Y':
                pattern = dtfi.getYearMonthPattern();
                break;

            case 'o':
            case 'O':
                pattern = dtfi.getRoundTripPattern();
                sortablePattern[0] = true;
                break;

            case 'r':
            case 'R':
                pattern = dtfi.getRfc1123Pattern();
                rfc1123Patterns[0] = throwArgumentError;
                sortablePattern[0] = true;
                break;

            case 'u':
                pattern = dtfi.getUniversalSortablePattern();
                rfc1123Patterns[0] = throwArgumentError;
                sortablePattern[0] = true;
                break;

            case 'U':
                if (throwArgumentError) {
                    pattern = null;
                } else {
                    pattern = dtfi.getFullDateTimePattern();
                    rfc1123Patterns[0] = true;
                }
                break;
            default:
                pattern = null;
                break;
        }

        return pattern;
    }

    /**
     * Follows the same mapping and flag rules as getPatternFor, except that F and U are built from
     * the long date pattern, a space and the long time pattern, rather than taken from
     * getFullDateTimePattern.
     */
    public static String getAlternatePattern(char patternChar, DateTimeFormatInfo2 dtfi, boolean[] rfc1123Patterns, boolean[] sortablePattern, boolean throwArgumentError) {
        rfc1123Patterns[0] = false;
        sortablePattern[0] = false;

        String pattern;
        switch (patternChar) {
            case 'd':
                pattern = dtfi.getShortDatePattern();
                break;

            case 'D':
                pattern = dtfi.getLongDatePattern();
                break;

            case 'f':
                pattern = StringUtils.concatenate(new String[]{dtfi.getLongDatePattern(), " ", dtfi.getShortTimePattern()});
                break;

            case 'F':
                pattern = StringUtils.concatenate(new String[]{dtfi.getLongDatePattern(), " ", dtfi.getLongTimePattern()});
                break;

            case 'g':
                pattern = StringUtils.concatenate(new String[]{dtfi.getShortDatePattern(), " ", dtfi.getShortTimePattern()});
                break;

            case 'G':
                pattern = StringUtils.concatenate(new String[]{dtfi.getShortDatePattern(), " ", dtfi.getLongTimePattern()});
                break;

            case 'm':
            case 'M':
                pattern = dtfi.getMonthDayPattern();
                break;

            case 's':
                pattern = dtfi.getSortableDateTimePattern();
                sortablePattern[0] = true;
                break;

            case 't':
                pattern = dtfi.getShortTimePattern();
                break;

            case 'T':
                pattern = dtfi.getLongTimePattern();
                break;

            case 'y':
            case 'Y':
                pattern = dtfi.getYearMonthPattern();
                break;

            case 'o':
            case 'O':
                pattern = dtfi.getRoundTripPattern();
                sortablePattern[0] = true;
                break;

            case 'r':
            case 'R':
                pattern = dtfi.getRfc1123Pattern();
                rfc1123Patterns[0] = throwArgumentError;
                sortablePattern[0] = true;
                break;

            case 'u':
                pattern = dtfi.getUniversalSortablePattern();
                rfc1123Patterns[0] = throwArgumentError;
                sortablePattern[0] = true;
                break;

            case 'U':
                if (throwArgumentError) {
                    pattern = null;
                } else {
                    pattern = StringUtils.concatenate(new String[]{dtfi.getLongDatePattern(), " ", dtfi.getLongTimePattern()});
                    rfc1123Patterns[0] = true;
                }
                break;
            default:
                pattern = null;
                break;
        }

        return pattern;
    }

    /**
     * Formats dateTime.getDate() with no explicit offset, so z falls back to the default time
     * zone's offset and K depends only on the value's kind.
     */
    public static String format(DateTimeValue dateTime, String format, DateTimeFormatInfo2 dateTimeFormatInfo, boolean invariant) {
        return formatWithZone(dateTime.getDate(), null, format, dateTimeFormatInfo, invariant);
    }

    /**
     * Each pass looks at the character at index, appends its output and sets count to the number
     * of format characters consumed; index then advances by count, so every branch must assign
     * count. A non-null zoneOffset takes the place of the default time zone for z and K. invariant
     * keeps ':' and '/' as written instead of substituting the format info's separators.
     * Unrecognized characters are copied through unchanged.
     */
    public static String formatWithZone(DateTimeValue dateTime, TimeSpan2 zoneOffset, String format,
                                        DateTimeFormatInfo2 formatInfo, boolean invariant) {
        int index = 0;
        int count;
        boolean g;

        StringBuilder result = new StringBuilder(format.length() + 10);

        while (index < format.length()) {
            g = false;

            char ch = format.charAt(index);

            switch (ch) {
                case '"':
                // 39 is the single-quote character; both quote kinds start a literal section whose
                // length, quotes included, becomes count.
                case 39:
                    count = appendQuoted(format, index, result);
                    break;

                case ':':
                    result.append(invariant ? ch : formatInfo.getTimeSeparator());
                    count = 1;
                    break;

                case '/':
                    result.append(invariant ? ch : formatInfo.getDateSeparator());
                    count = 1;
                    break;

                case '%':
                    if (index >= format.length() - 1) {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("% at end of date time string");
                    }
                    if (format.charAt(index + 1) == '%') {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("%% in date string");
                    }
                    // '%' consumes only itself, so the next letter is read as a one-character
                    // token: "%d" prints the day without a leading zero. A trailing '%' or a
                    // doubled "%%" throws instead.
                    count = 1;
                    break;

                case '\\':
                    if (index >= format.length() - 1) {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("\\ at end of date time string");
                    }
                    // A backslash copies the following character literally and consumes both
                    // characters.
                    result.append(format.charAt(index + 1));
                    count = 2;
                    break;

                case 'z':
                    // The run length picks the form. For an offset of +2 hours, "z" gives "+2",
                    // "zz" gives "+02", and three or more z give "+02:00".
                    count = countRepeats(format, index, ch);

                    TimeSpan2 utcOffset =
                            zoneOffset != null ? zoneOffset :
                                    TimeZoneResolver.offsetOf(
                                            TimeZone.getDefault(),
                                            dateTime
                                    );

                    // A zero offset has zero ticks and is written with '+'. The sign is written
                    // once, and Math.abs keeps the hour and minute parts unsigned.
                    if (utcOffset.getTicks() >= 0L) {
                        result.append('+');
                    } else {
                        result.append('-');
                    }

                    switch (count) {
                        case 1:
                            result.append(Math.abs(utcOffset.getHours()));
                            break;

                        case 2:
                            result.append(IntUtils.formatIntWithFormat(Math.abs(utcOffset.getHours()), "D2"));
                            break;

                        default:
                            result.append(IntUtils.formatIntWithFormat(Math.abs(utcOffset.getHours()), "D2"));
                            result.append(':');
                            result.append(IntUtils.formatIntWithFormat(Math.abs(utcOffset.getMinutes()), "D2"));
                            break;
                    }

                    break;

                case 'K':
                    // K always consumes exactly one character. An explicit offset is checked
                    // before the kind, so with zoneOffset set even a kind-1 value gets ±hh:mm
                    // rather than 'Z'. Without an offset, a kind other than 1 or 2 appends
                    // nothing.
                    count = 1;
                    // kind 2 writes the local offset, kind 1 writes 'Z'
                    if (zoneOffset != null || dateTime.getKind() == 2L) {
                        TimeSpan2 kindUtcOffset = (zoneOffset != null)
                                ? zoneOffset
                                : TimeZoneResolver.offsetOf(TimeZone.getDefault(), dateTime);
                        if (kindUtcOffset.getTicks() >= 0L) {
                            result.append('+');
                        } else {
                            result.append('-');
                        }

                        result.append(IntUtils.formatIntWithFormat(Math.abs(kindUtcOffset.getHours()), "D2"));
                        result.append(':');
                        result.append(IntUtils.formatIntWithFormat(Math.abs(kindUtcOffset.getMinutes()), "D2"));
                    } else if (dateTime.getKind() == 1L) {
                        result.append('Z');
                    }

                    break;

                case 'd':
                    // d and dd give the day of month with a minimum of one or two digits, ddd
                    // gives the abbreviated day name, and four or more d give the full day name.
                    // All three take their values from the format info's calendar.
                    count = countRepeats(format, index, ch);

                    if (count <= 2) {
                        appendZeroPadded(result, formatInfo.getCalendar().getDayOfMonth(dateTime.getDate()), count == 1 ? 1 : 2);
                        break;
                    }

                    if (count == 3) {
                        result.append(formatInfo.getAbbreviatedDayName(formatInfo.getCalendar().getDayOfWeek(dateTime.getDate())));
                        break;
                    }

                    result.append(formatInfo.getDayName(formatInfo.getCalendar().getDayOfWeek(dateTime.getDate())));
                    break;
                case 'f':
                case 'F':
                    if (ch == 'F') {
                        g = true;
                    }

                    // f and F print the first count digits of the sub-second part; more than seven
                    // letters throw.
                    count = countRepeats(format, index, ch);
                    if (count > 7) {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("Invalid Format String");
                    }

                    // Takes ticks modulo 10,000,000 and drops the trailing 7 − count digits.
                    // Example: a remainder of 1234500 with "fff" gives 1234500 / 10^4 = 123.
                    int value = (int) (dateTime.getTicks() % 10000000L / (long) (Math.pow(10.0D, (7 - count))));
                    int len = result.length();
                    appendZeroPadded(result, value, count);
                    // F strips trailing zeros from what it just wrote, so "FFFFFFF" on 1234500
                    // gives "12345". When the fraction is zero every digit goes, and a '.' written
                    // just before it is removed as well, so "ss.FFF" on a whole second prints only
                    // the seconds.
                    if (g) {
                        while (result.length() > len && result.charAt(result.length() - 1) == '0') {
                            result.setLength(result.length() - 1);
                        }

                        if (value == 0 && len > 0 && result.charAt(len - 1) == '.') {
                            result.setLength(result.length() - 1);
                        }
                    }

                    break;
                case 'E':
                    count = countRepeats(format, index, ch);
                    // Only a run of exactly four E writes text, the full day name; the whole run
                    // is consumed either way.
                    if (count == 4) {
                        result.append(formatInfo.getDayName(formatInfo.getCalendar().getDayOfWeek(dateTime.getDate())));
                    }
                    break;

                case 'g':
                    count = countRepeats(format, index, ch);
                    // Any run of g writes the era name once.
                    result.append(formatInfo.getEraName(formatInfo.getCalendar().getEra(dateTime.getDate())));
                    break;

                case 'h':
                    count = countRepeats(format, index, ch);
                    // Converts to a 12-hour clock where hours 0 and 12 both show 12 and hour 13
                    // shows 1; a run longer than one pads to two digits.
                    int h = dateTime.getHour() % 12;
                    if (h == 0) {
                        h = 12;
                    }
                    appendZeroPadded(result, h, count == 1 ? 1 : 2);
                    break;

                case 'H':
                    count = countRepeats(format, index, ch);
                    // For H, m and s, a single letter means no padding, and any longer run pads to
                    // two digits, so "mmm" still prints two digits.
                    appendZeroPadded(result, dateTime.getHour(), count == 1 ? 1 : 2);
                    break;

                case 'm':
                    count = countRepeats(format, index, ch);
                    appendZeroPadded(result, dateTime.getMinute(), count == 1 ? 1 : 2);
                    break;

                case 's':
                    count = countRepeats(format, index, ch);
                    appendZeroPadded(result, dateTime.getSecond(), count == 1 ? 1 : 2);
                    break;

                case 'a':
                    count = countRepeats(format, index, ch);
                    // a writes the whole AM or PM designator, chosen by whether the hour is below
                    // 12, whatever the run length.
                    result.append(dateTime.getHour() < 12 ? formatInfo.getAmDesignator() : formatInfo.getPmDesignator());
                    break;

                case 't':
                    count = countRepeats(format, index, ch);
                    String tt = (dateTime.getHour() < 12) ? formatInfo.getAmDesignator() : formatInfo.getPmDesignator();
                    // A single t writes only the designator's first character, and nothing when
                    // the designator is empty; tt or longer writes it whole.
                    if (count == 1) {
                        if (tt.length() >= 1) {
                            result.append(tt.charAt(0));
                        }
                    } else {
                        result.append(tt);
                    }
                    break;

                case 'y':
                    count = countRepeats(format, index, ch);
                    // y and yy keep the last two digits of the calendar year, padded to count,
                    // while three or more y print the full year padded to count. For the year
                    // 2005, "y" gives "5", "yy" gives "05" and "yyyyy" gives "02005".
                    if (count <= 2) {
                        appendZeroPadded(result, formatInfo.getCalendar().getYear(dateTime.getDate()) % 100, count);
                    } else {
                        appendZeroPadded(result, formatInfo.getCalendar().getYear(dateTime.getDate()), count);
                    }
                    break;

                case 'M':
                    count = countRepeats(format, index, ch);
                    // m is the 1-based month from the calendar, which is why the month-name array
                    // below is indexed with m − 1.
                    int m = formatInfo.getCalendar().getMonth(dateTime.getDate());
                    if (count <= 2) {
                        appendZeroPadded(result, m, count);
                    } else if (count == 3) {
                        result.append(formatInfo.getAbbreviatedMonthName(m));
                    } else if (containsDayToken(format) && formatInfo.getMonthNames() != null && formatInfo.getMonthNames().length > 0) {
                        result.append(formatInfo.getMonthNames()[m - 1]);
                    } else {
                        result.append(formatInfo.getMonthName(m));
                    }
                    break;

                default:
                    result.append(ch);
                    count = 1;
                    break;
            }
            // Advancing by count skips the whole run or quoted section handled above.
            index += count;
        }

        return result.toString();
    }

    /**
     * Reports whether 'd' appears outside single-quoted text anywhere in the format. Each single
     * quote flips the in-quote state, and double quotes are not tracked. For "dd 'de' MMMM" it
     * returns true at the first character.
     */
    private static boolean containsDayToken(String format) {
        int inQuote = 0;
        for (char ch : StringUtils.toCharArray(format)) {
            if (ch == '\'') {
                inQuote = (inQuote == 0) ? 1 : 0;
            }
            if (ch == 'd' && inQuote == 0) {
                return true;
            }
        }
        return false;
    }
}
