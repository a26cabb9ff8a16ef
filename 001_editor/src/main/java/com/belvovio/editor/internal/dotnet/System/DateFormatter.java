/*
 * Renders date/time values as text from format patterns, and maps one-letter standard format
 * specifiers to full patterns taken from a DateTimeFormatInfo2. formatDateTime walks the pattern
 * left to right. Each case measures how many pattern characters it consumes, using countRun for
 * letter runs, appendQuoted for quoted literals, or a fixed count, and writes the matching field
 * to a shared StringBuilder, often through appendZeroPadded. Names, separators, designators and
 * the calendar all come from the supplied dtfi. The formatSpecifier variants only resolve a
 * specifier to a pattern and report, through one-element arrays, whether the value should be
 * treated as universal or round-trip.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2;
import java.util.TimeZone;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class DateFormatter {

    /** Count consecutive occurrences of the given letter starting at `i`. */
    public static int countRun(String s, int i, char c) {
        // The run always counts the character at i itself, so the result is at least 1; for
        // example, countRun("yyyy-MM", 0, 'y') stops at '-' and returns 4.
        int len = s.length();
        int j = i + 1;
        while (j < len && s.charAt(j) == c) j++;
        return j - i;
    }

    /**
     * Writes the decimal digits of value, left-padded with '0' to at least minWidth characters;
     * appendZeroPadded(b, 7, 2) appends "07", and appendZeroPadded(b, 2024, 2) appends "2024"
     * because padding never truncates.
     */
    public static void appendZeroPadded(StringBuilder b, int value, int minWidth) {
        // Digits are filled from the end of the buffer backwards, so the finished text is the tail
        // that starts at i.
        char[] buf = new char[16];
        int i = buf.length;
        // The do-while emits at least one digit, so a value of 0 still produces "0".
        do {
            buf[--i] = (char) ('0' + value % 10);
            value /= 10;
            minWidth--;
        } while (value > 0);
        while (minWidth-- > 0) buf[--i] = '0';
        b.append(new String(buf, i, buf.length - i));
    }

    /** A leading `'` or `"` opens a literal that extends to the
     *  matching closing quote; `\X` inside emits `X` literally; the quotes are not copied
     *  to the output. Returns the number of format characters consumed (i.e. the span of
     *  `chr` + content + closing `chr`). Throws FormatException if the closing quote is
     *  missing. */
    public static int appendQuoted(String fmt, int start, StringBuilder b) {
        int len = fmt.length();
        char chr = fmt.charAt(start);
        int i = start + 1;
        while (i < len) {
            char c = fmt.charAt(i++);
            // The count includes both quotes; for "'at' h" starting at 0, "at" is appended and 4
            // is returned.
            if (c == chr) return i - start;
            if (c == '\\') {
                if (i < len) b.append(fmt.charAt(i++));
                else throw new FormatException2("Un-ended quote");
            } else {
                b.append(c);
            }
        }
        throw new FormatException2("Un-ended quote");
    }

    public static String formatSpecifier(char spec, DateTimeFormatInfo2 dtfi,
                                  boolean[] outUniversal, boolean[] outRoundTrip) {
        // Uses the non-strict mapping.
        return formatSpecifier(spec, dtfi, outUniversal, outRoundTrip, false);
    }

    // When strictUtc is true, `U` has no pattern and the `r`/`u` formats mark the value as universal.
    public static String formatSpecifier(char spec, DateTimeFormatInfo2 dtfi,
                                          boolean[] outUniversal, boolean[] outRoundTrip,
                                          boolean strictUtc) {
        // Both out-flags are cleared first, so a caller reusing the arrays never sees stale values
        // from an earlier call.
        outUniversal[0] = false;
        outRoundTrip[0] = false;
        switch (spec) {
            case 'd': return dtfi.getShortDatePattern();
            case 'D': return dtfi.getLongDatePattern();
            case 't': return dtfi.getShortTimePattern();
            case 'T': return dtfi.getLongTimePattern();
            case 'f': return StringUtil.concat(new String[] { dtfi.getLongDatePattern(), " ", dtfi.getShortTimePattern() });
            case 'F': return dtfi.getFullDateTimePattern();
            case 'g': return StringUtil.concat(new String[] { dtfi.getShortDatePattern(), " ", dtfi.getShortTimePattern() });
            case 'G': return StringUtil.concat(new String[] { dtfi.getShortDatePattern(), " ", dtfi.getLongTimePattern() });
            case 'm': case 'M': return dtfi.getMonthDayPattern();
            case 'y': case 'Y': return dtfi.getYearMonthPattern();
            case 's': outRoundTrip[0] = true; return dtfi.getSortableDateTimePattern();
            case 'u': outRoundTrip[0] = true;
                if (strictUtc) outUniversal[0] = true;
                return dtfi.getUniversalDateTimePattern();
            case 'U': if (strictUtc) return null;
                      outUniversal[0] = true; return dtfi.getFullDateTimePattern();
            case 'r': case 'R': outRoundTrip[0] = true;
                if (strictUtc) outUniversal[0] = true;
                return dtfi.getRFC1123Pattern();
            case 'o': case 'O': outRoundTrip[0] = true; return dtfi.getUniversalSortableDateTimePattern();
            // Unknown specifiers yield null rather than an exception, so callers must check the
            // result.
            default: return null;
        }
    }

    /**
     * Alternative mapping in which `F` and `U` are built from the long date and long time
     * patterns instead of the full date/time pattern.
     */
    public static String formatSpecifierAlt(char spec, DateTimeFormatInfo2 dtfi,
                                     boolean[] outUniversal, boolean[] outRoundTrip, boolean strictUtc) {
        // Same contract as formatSpecifier: both flags are reset, and null is returned for unknown
        // specifiers and for U under strictUtc.
        outUniversal[0] = false;
        outRoundTrip[0] = false;
        switch (spec) {
            case 'd': return dtfi.getShortDatePattern();
            case 'D': return dtfi.getLongDatePattern();
            case 't': return dtfi.getShortTimePattern();
            case 'T': return dtfi.getLongTimePattern();
            case 'f': return StringUtil.concat(new String[] { dtfi.getLongDatePattern(), " ", dtfi.getShortTimePattern() });
            case 'F': return StringUtil.concat(new String[] { dtfi.getLongDatePattern(), " ", dtfi.getLongTimePattern() });
            case 'g': return StringUtil.concat(new String[] { dtfi.getShortDatePattern(), " ", dtfi.getShortTimePattern() });
            case 'G': return StringUtil.concat(new String[] { dtfi.getShortDatePattern(), " ", dtfi.getLongTimePattern() });
            case 'm': case 'M': return dtfi.getMonthDayPattern();
            case 'y': case 'Y': return dtfi.getYearMonthPattern();
            case 's': outRoundTrip[0] = true; return dtfi.getSortableDateTimePattern();
            case 'u': outRoundTrip[0] = true;
                if (strictUtc) outUniversal[0] = true;
                return dtfi.getUniversalDateTimePattern();
            case 'U': if (strictUtc) return null;
                      outUniversal[0] = true;
                      return StringUtil.concat(new String[] { dtfi.getLongDatePattern(), " ", dtfi.getLongTimePattern() });
            case 'r': case 'R': outRoundTrip[0] = true;
                if (strictUtc) outUniversal[0] = true;
                return dtfi.getRFC1123Pattern();
            case 'o': case 'O': outRoundTrip[0] = true; return dtfi.getUniversalSortableDateTimePattern();
            default: return null;
        }
    }

    public static String formatDateTime(DateTime2 value, String fmt, DateTimeFormatInfo2 dtfi) {
        // No offset is passed, so any z or K token falls back to the system default time zone.
        return formatDateTime(value.getDateTimeValue(), null, fmt, dtfi);
    }

    // When dto is non-null, the K/z tokens use dto's offset. When null, they fall
    // back to the offset of the system default time zone.
    public static String formatDateTime(DateTime2 value, DateTimeOffset2 dto,
                                               String fmt, DateTimeFormatInfo2 dtfi) {
        // The capacity is only a starting size; the builder grows as names are appended.
        StringBuilder b = new StringBuilder(fmt.length() + 10);
        int i = 0;
        // Every branch either throws or sets repeat to at least 1, which is what guarantees that i
        // advances and the loop ends.
        while (i < fmt.length()) {
            int repeat = 0;
            char ch = fmt.charAt(i);
            switch (ch) {
                case 'y': {
                    repeat = countRun(fmt, i, ch);
                    int year = dtfi.getCalendar().getYear(value.getDateTimeValue());
                    // With one or two y's only the last two digits are used: for year 2005, "y"
                    // gives "5" and "yy" gives "05"; "yyyy" gives "2005" and "yyyyy" gives
                    // "02005".
                    if (repeat <= 2) appendZeroPadded(b, year % 100, repeat);
                    else appendZeroPadded(b, year, repeat);
                    break;
                }
                case 'M': {
                    repeat = countRun(fmt, i, ch);
                    int month = dtfi.getCalendar().getMonth(value.getDateTimeValue());
                    // One or two M's give the month number, 3 gives the abbreviated name, and 4 or
                    // more give a full name.
                    if (repeat <= 2) appendZeroPadded(b, month, repeat);
                    else if (repeat == 3)
                        b.append(dtfi.getAbbreviatedMonthName(month));
                    else {
                        // When the pattern also includes a day token, the genitive month names are used.
                        if (hasDayToken(fmt) && dtfi.getMonthGenitiveNames() != null
                                && dtfi.getMonthGenitiveNames().length > 0) {
                            // Genitive names are indexed from 0, hence month - 1.
                            b.append(dtfi.getMonthGenitiveNames()[month - 1]);
                        } else {
                            b.append(dtfi.getMonthName(month));
                        }
                    }
                    break;
                }
                case 'd': {
                    repeat = countRun(fmt, i, ch);
                    // One d gives an unpadded day, two give a two-digit day, 3 gives the
                    // abbreviated weekday name, and 4 or more give the full weekday name.
                    if (repeat <= 2) appendZeroPadded(b, dtfi.getCalendar().getDayOfMonth(value.getDateTimeValue()), repeat == 1 ? 1 : 2);
                    else if (repeat == 3)
                        b.append(dtfi.getAbbreviatedDayName(dtfi.getCalendar().getDayOfWeek(value.getDateTimeValue())));
                    else
                        b.append(dtfi.getDayName(dtfi.getCalendar().getDayOfWeek(value.getDateTimeValue())));
                    break;
                }
                case 'h': {
                    repeat = countRun(fmt, i, ch);
                    // Maps the 24-hour value onto a 12-hour clock: hour 0 becomes 12 and hour 13
                    // becomes 1.
                    int h = value.getHour() % 12;
                    if (h == 0) h = 12;
                    appendZeroPadded(b, h, repeat == 1 ? 1 : 2);
                    break;
                }
                case 'H':
                    repeat = countRun(fmt, i, ch);
                    appendZeroPadded(b, value.getHour(), repeat == 1 ? 1 : 2);
                    break;
                case 'm':
                    repeat = countRun(fmt, i, ch);
                    appendZeroPadded(b, value.getMinute(), repeat == 1 ? 1 : 2);
                    break;
                case 's':
                    repeat = countRun(fmt, i, ch);
                    appendZeroPadded(b, value.getSecond(), repeat == 1 ? 1 : 2);
                    break;
                case 'f':
                case 'F': {
                    // `F` drops trailing zero fraction digits and, when the fraction is zero,
                    // also removes a preceding '.'.
                    boolean stripZeros = (ch == 'F');
                    repeat = countRun(fmt, i, ch);
                    // Seven is the most fraction digits the sub-second tick count can supply.
                    if (repeat > 7) throw new FormatException2("Invalid Format String");
                    long ticks = value.getTicks();
                    // ticks % 10000000 is the sub-second part in seven digits, which is then cut
                    // to repeat digits; for a sub-second part of 1234567 with "fff", dividing by
                    // 10^4 gives 123.
                    int fraction = (int) ((ticks % 10000000L) / (long) Math.pow(10, 7 - repeat));
                    int start = b.length();
                    appendZeroPadded(b, fraction, repeat);
                    if (stripZeros) {
                        // For "FFF" with a sub-second part of 1200000, "120" becomes "12"; with a
                        // sub-second part of 0, all digits are removed and the dot check below
                        // then fires.
                        while (b.length() > start && b.charAt(b.length() - 1) == '0')
                            b.setLength(b.length() - 1);
                        // The check for a zero fraction ensures the '.' is removed only when every
                        // digit was stripped, so ".FFF" on a whole second leaves nothing behind.
                        if (fraction == 0 && start > 0 && b.charAt(start - 1) == '.')
                            b.setLength(b.length() - 1);
                    }
                    break;
                }
                case 'a': {
                    repeat = countRun(fmt, i, ch);
                    // The whole run of a's is consumed, but the designator is written only once.
                    b.append(value.getHour() < 12 ? dtfi.getAMDesignator() : dtfi.getPMDesignator());
                    break;
                }
                case 't': {
                    repeat = countRun(fmt, i, ch);
                    String s = value.getHour() < 12 ? dtfi.getAMDesignator() : dtfi.getPMDesignator();
                    if (repeat == 1) {
                        // A single t writes only the first character of the designator, and writes
                        // nothing when the designator is empty.
                        if (s.length() >= 1) b.append(s.charAt(0));
                    } else {
                        b.append(s);
                    }
                    break;
                }
                case 'E': {
                    repeat = countRun(fmt, i, ch);
                    // "EEEE" renders the full day name; other run lengths render nothing.
                    if (repeat == 4) {
                        b.append(dtfi.getDayName(dtfi.getCalendar().getDayOfWeek(value.getDateTimeValue())));
                    }
                    break;
                }
                case 'g': {
                    repeat = countRun(fmt, i, ch);
                    int era = dtfi.getCalendar().getEra(value.getDateTimeValue());
                    // All g's in the run are consumed, and the era name is written once.
                    b.append(dtfi.getEraName(era));
                    break;
                }
                case 'z': {
                    repeat = countRun(fmt, i, ch);
                    DateTimeOffset2 off = dto != null ? dto : TimeZoneConverter.convert(TimeZone.getDefault(), value.getDateTimeValue()).getOffsetInfo();
                    // A zero offset takes the '+' sign.
                    if (off.getOffsetTicks() >= 0) b.append('+');
                    else b.append('-');
                    // One z gives unpadded hours, two give two-digit hours, and three or more give
                    // hh:mm; an offset of -5:30 with "zzz" renders as "-05:30".
                    switch (repeat) {
                        case 1: b.append(Math.abs(off.getOffsetHours())); break;
                        case 2: b.append(Int32Helper.toText(Math.abs(off.getOffsetHours()), "D2")); break;
                        default:
                            b.append(Int32Helper.toText(Math.abs(off.getOffsetHours()), "D2"));
                            b.append(':');
                            b.append(Int32Helper.toText(Math.abs(off.getOffsetMinutes()), "D2"));
                    }
                    break;
                }
                case 'K': {
                    // With a given offset or a local value the offset is appended; a UTC value
                    // appends `Z`; any other value appends nothing.
                    repeat = 1;
                    // When applies is false the value gets either Z or nothing, and no time zone
                    // lookup is done.
                    boolean applies = dto != null || value.getKind() == 2;
                    if (!applies) {
                        if (value.getKind() == 1) b.append('Z');
                        break;
                    }
                    DateTimeOffset2 off = dto != null ? dto : TimeZoneConverter.convert(TimeZone.getDefault(), value.getDateTimeValue()).getOffsetInfo();
                    if (off.getOffsetTicks() >= 0) b.append('+');
                    else b.append('-');
                    b.append(Int32Helper.toText(Math.abs(off.getOffsetHours()), "D2"));
                    b.append(':');
                    b.append(Int32Helper.toText(Math.abs(off.getOffsetMinutes()), "D2"));
                    break;
                }
                case ':':
                    repeat = 1;
                    b.append(dtfi.getTimeSeparator());
                    break;
                case '/':
                    repeat = 1;
                    b.append(dtfi.getDateSeparator());
                    break;
                case '\\':
                    if (i < fmt.length() - 1) {
                        b.append(fmt.charAt(i + 1));
                        // Consumes both the backslash and the escaped character.
                        repeat = 2;
                    } else {
                        throw new FormatException2("\\ at end of date time string");
                    }
                    break;
                case '"':
                case '\'':
                    // The whole quoted span, including both quotes, is skipped.
                    repeat = appendQuoted(fmt, i, b);
                    break;
                case '%':
                    if (i < fmt.length() - 1) {
                        if (fmt.charAt(i + 1) == '%') {
                            throw new FormatException2("%% in date string");
                        } else {
                            // Only the '%' is skipped, so the next character is read as a token of
                            // its own; "%d" therefore yields the unpadded day.
                            repeat = 1;
                        }
                    } else {
                        throw new FormatException2("% at end of date time string");
                    }
                    break;
                default: {
                    // Any other character is copied to the output unchanged, one at a time.
                    repeat = 1;
                    b.append(ch);
                    break;
                }
            }
            i += repeat;
        }
        return b.toString();
    }

    /**
     * Returns whether the pattern contains a {@code d} outside single-quoted literals.
     * Used by {@link #formatDateTime} to switch {@code MMMM} to the genitive month names.
     */
    private static boolean hasDayToken(String fmt) {
        // Only single quotes toggle literal mode, so a d inside a double-quoted literal, or after
        // a backslash, still counts as a day token.
        boolean inQuote = false;
        for (char ch : StringUtil.toCharArray(fmt)) {
            if (ch == '\'')
                inQuote = !inQuote;
            if (ch == 'd' && !inQuote)
                return true;
        }
        return false;
    }
}
