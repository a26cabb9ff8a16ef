/*
 * Formats date and time values as text. The standard-specifier methods turn one letter such as 'd'
 * or 'G' into a pattern taken from a DateTimeFormatInfo. They report back through two one-element
 * boolean arrays: one asks the caller to use UTC, and the other is set for 'o', 'r', 's' and 'u'.
 * formatDateTimeWithOffset then walks a custom pattern from left to right. It measures each run of
 * a repeated letter with countRepeatedChar, writes numbers through appendZeroPadded and copies
 * quoted literals through appendQuoted. No state is kept between calls: culture data, calendar and
 * an optional offset all arrive as arguments.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.shared.ported.dotnet.internal.globalization3.DateTimeFormatInfo;

import java.util.TimeZone;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextEncoding {
    /**
     * Returns the length of the run of ch that starts at startIndex, counting that position
     * itself, so the result is at least 1. For "yyyy-MM" at 0 with 'y' it is 4. The character at
     * startIndex is not checked; callers pass the character they just read there.
     */
    public static int countRepeatedChar(String format, int startIndex, char ch) {
        int end;
        int len = format.length();
        for (end = startIndex + 1; end < len; ++end) {
            if (format.charAt(end) == ch) continue;
            break;
        }
        return end - startIndex;
    }

    // Appends the decimal digits of val, left-padded with zeros to at least padding digits.
    public static void appendZeroPadded(StringBuilder appendTo, int val, int padding) {
        // Digits are written from the right end of a fixed 16-char buffer, so the digits plus
        // their zero padding must fit in 16 characters.
        char[] chars = new char[16];
        int at = 16;
        // A do-while is used so that zero still produces the single digit "0". padding drops by
        // one per digit written, and what is left becomes leading zeros: 7 with padding 2 gives
        // "07", while 123 with padding 2 gives "123" with nothing cut.
        do {
            --at;
            chars[at] = (char) (48 + val % 10);
            val /= 10;
            --padding;
        } while (val > 0);
        while (padding-- > 0) {
            chars[--at] = '0';
        }
        appendTo.append(new String(chars, at, 16 - at));
    }

    /**
     * Copies the text between the quote at startQuote and the next identical quote into appendTo,
     * where a backslash makes the following character literal. Returns how many format characters
     * were consumed, both quotes included: for 'a\'b' at 0 it appends a'b and returns 6. A missing
     * closing quote, or a backslash as the last character, throws FormatException.
     */
    public static int appendQuoted(String format, int startQuote, StringBuilder appendTo) {
        int len = format.length();
        int start = startQuote;
        // The opening character decides which character closes the literal, so a double quote
        // inside single quotes is copied as plain text.
        char quote = format.charAt(startQuote++);
        while (startQuote < len) {
            char q = format.charAt(startQuote++);
            if (q == quote) {
                return startQuote - start;
            }
            if (q == '\\') {
                if (startQuote >= len) {
                    throw new FormatException("Un-ended quote");
                }
                appendTo.append(format.charAt(startQuote++));
                continue;
            }
            appendTo.append(q);
        }
        throw new FormatException("Un-ended quote");
    }

    /**
     * Delegates with castFromObject false, so 'r' and 'u' never request UTC here and 'U' always
     * yields a pattern.
     */
    public static String formatSpecifier(char c, DateTimeFormatInfo dateTimeFormat, boolean[] useUtc,
                                         boolean[] optimized) {
        return TextEncoding.formatSpecifierWithFlag(c, dateTimeFormat, useUtc, optimized, false);
    }

    /**
     * useUtc and optimized are one-element arrays written as out values. The method returns null
     * for any letter not listed, and also for 'U' when castFromObject is true, so callers must
     * handle null.
     */
    public static String formatSpecifierWithFlag(char c, DateTimeFormatInfo dateTimeFormat, boolean[] useUtc,
                                                 boolean[] optimized, boolean castFromObject) {
        // Both flags are cleared first so values from an earlier call never carry over.
        useUtc[0] = false;
        optimized[0] = false;
        switch (c) {
            case 'd': {
                return dateTimeFormat.getShortDatePattern();
            }
            case 'D': {
                return dateTimeFormat.getLongDatePattern();
            }
            case 'f': {
                // Composite patterns join a date part and a time part with a single space; here
                // that is the long date followed by the short time.
                return StringHelper.concat(new String[]{dateTimeFormat.getLongDatePattern(), " ", dateTimeFormat.getShortTimePattern()});
            }
            case 'F': {
                return dateTimeFormat.getFullDateTimePattern();
            }
            case 'g': {
                return StringHelper.concat(new String[]{dateTimeFormat.getShortDatePattern(), " ", dateTimeFormat.getShortTimePattern()});
            }
            case 'G': {
                return StringHelper.concat(new String[]{dateTimeFormat.getShortDatePattern(), " ", dateTimeFormat.getLongTimePattern()});
            }
            case 'm':
            case 'M': {
                return dateTimeFormat.getMonthDayPattern();
            }
            case 'o':
            case 'O': {
                optimized[0] = true;
                return dateTimeFormat.getRoundtripPattern();
            }
            case 'r':
            case 'R': {
                optimized[0] = true;
                // 'r' and 'u' ask for UTC only when castFromObject is set, while 'U' asks for it
                // every time it returns a pattern.
                if (castFromObject) {
                    useUtc[0] = true;
                }
                return dateTimeFormat.getRFC1123Pattern();
            }
            case 's': {
                optimized[0] = true;
                return dateTimeFormat.getSortableDateTimePattern();
            }
            case 't': {
                return dateTimeFormat.getShortTimePattern();
            }
            case 'T': {
                return dateTimeFormat.getLongTimePattern();
            }
            case 'u': {
                optimized[0] = true;
                if (castFromObject) {
                    useUtc[0] = true;
                }
                return dateTimeFormat.getUniversalSortableDateTimePattern();
            }
            case 'U': {
                if (castFromObject) {
                    return null;
                }
                useUtc[0] = true;
                return dateTimeFormat.getFullDateTimePattern();
            }
            case 'y':
            case 'Y': {
                return dateTimeFormat.getYearMonthPattern();
            }
        }
        return null;
    }

    /**
     * Uses the same mapping as formatSpecifierWithFlag, except that 'F' and 'U' are built from the
     * long date and long time patterns joined by a space instead of from getFullDateTimePattern.
     */
    public static String formatNeutralSpecifier(char c, DateTimeFormatInfo dateTimeFormat, boolean[] useUtc,
                                                boolean[] optimized, boolean castFromObject) {
        useUtc[0] = false;
        optimized[0] = false;
        switch (c) {
            case 'd': {
                return dateTimeFormat.getShortDatePattern();
            }
            case 'D': {
                return dateTimeFormat.getLongDatePattern();
            }
            case 'f': {
                return StringHelper.concat(new String[]{dateTimeFormat.getLongDatePattern(), " ", dateTimeFormat.getShortTimePattern()});
            }
            case 'F': {
                return StringHelper.concat(new String[]{dateTimeFormat.getLongDatePattern(), " ", dateTimeFormat.getLongTimePattern()});
            }
            case 'g': {
                return StringHelper.concat(new String[]{dateTimeFormat.getShortDatePattern(), " ", dateTimeFormat.getShortTimePattern()});
            }
            case 'G': {
                return StringHelper.concat(new String[]{dateTimeFormat.getShortDatePattern(), " ", dateTimeFormat.getLongTimePattern()});
            }
            case 'm':
            case 'M': {
                return dateTimeFormat.getMonthDayPattern();
            }
            case 'o':
            case 'O': {
                optimized[0] = true;
                return dateTimeFormat.getRoundtripPattern();
            }
            case 'r':
            case 'R': {
                optimized[0] = true;
                if (castFromObject) {
                    useUtc[0] = true;
                }
                return dateTimeFormat.getRFC1123Pattern();
            }
            case 's': {
                optimized[0] = true;
                return dateTimeFormat.getSortableDateTimePattern();
            }
            case 't': {
                return dateTimeFormat.getShortTimePattern();
            }
            case 'T': {
                return dateTimeFormat.getLongTimePattern();
            }
            case 'u': {
                optimized[0] = true;
                if (castFromObject) {
                    useUtc[0] = true;
                }
                return dateTimeFormat.getUniversalSortableDateTimePattern();
            }
            case 'U': {
                if (castFromObject) {
                    return null;
                }
                useUtc[0] = true;
                return StringHelper.concat(new String[]{dateTimeFormat.getLongDatePattern(), " ", dateTimeFormat.getLongTimePattern()});
            }
            case 'y':
            case 'Y': {
                return dateTimeFormat.getYearMonthPattern();
            }
        }
        return null;
    }

    public static String formatDateTime(DateTime dateTime, String format, DateTimeFormatInfo dateTimeFormat,
                                        boolean castFromObject) {
        // Passes a copy of dateTime and a null offset, so any 'z' or 'K' token falls back to the
        // JVM default time zone.
        return TextEncoding.formatDateTimeWithOffset(dateTime.copy(), null, format, dateTimeFormat, castFromObject);
    }

    // Expands a custom date/time format string; each token advances by its repeat count.
    public static String formatDateTimeWithOffset(DateTime dateTime, TimeSpan2 offset, String format,
                                                  DateTimeFormatInfo dateTimeFormat, boolean castFromObject) {
        StringBuilder result = new StringBuilder(format.length() + 10);
        int pos = 0;
        // Each case consumes its whole token and moves on; a character with no case, such as 'x'
        // or '-', is copied unchanged by the default branch.
        while (pos < format.length()) {
            int t;
            char ch = format.charAt(pos);
            switch (ch) {
                case 'h': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // Converts to a 12-hour clock: hours 0 and 12 both print as 12, and hour 13
                    // prints as 1.
                    int hr = dateTime.getHour() % 12;
                    if (hr == 0) {
                        hr = 12;
                    }
                    // One letter prints the minimal number of digits and two or more pad to 2, so
                    // "hhh" prints the same as "hh"; H, m and s below follow the same rule.
                    TextEncoding.appendZeroPadded(result, hr, t == 1 ? 1 : 2);
                    pos += t;
                    continue;
                }
                case 'H': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    TextEncoding.appendZeroPadded(result, dateTime.getHour(), t == 1 ? 1 : 2);
                    pos += t;
                    continue;
                }
                case 'm': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    TextEncoding.appendZeroPadded(result, dateTime.getMinute(), t == 1 ? 1 : 2);
                    pos += t;
                    continue;
                }
                case 's': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    TextEncoding.appendZeroPadded(result, dateTime.getSecond(), t == 1 ? 1 : 2);
                    pos += t;
                    continue;
                }
                case 'F':
                case 'f': {
                    boolean omitZeros = ch == 'F';
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // A run of more than seven 'f' or 'F' letters is rejected, because only seven
                    // fraction digits are available.
                    if (t > 7) {
                        throw new FormatException("Invalid Format String");
                    }
                    // The last seven tick digits form the sub-second part, and dividing by
                    // 10^(7-t) keeps its first t digits: a remainder of 1234567 with t = 3 gives
                    // 1234567 / 10000 = 123.
                    int tn = (int) (dateTime.getTicks() % 10000000L / (long) Math.pow(10.0, 7 - t));
                    int savLen = result.length();
                    TextEncoding.appendZeroPadded(result, tn, t);
                    // 'F' strips trailing zeros, so 1200000 with "FFF" gives 120 and then "12".
                    // When every digit is stripped and a '.' comes just before, the dot goes too,
                    // so "ss.FFF" with no fraction prints only the seconds.
                    if (omitZeros) {
                        while (result.length() > savLen && result.charAt(result.length() - 1) == '0') {
                            result.setLength(result.length() - 1);
                        }
                        if (tn == 0 && savLen > 0 && result.charAt(savLen - 1) == '.') {
                            result.setLength(result.length() - 1);
                        }
                    }
                    pos += t;
                    continue;
                }
                case 'd': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // The day comes from the culture's calendar, not from dateTime directly: d and
                    // dd give the day of the month, ddd the abbreviated day name, and dddd or
                    // longer the full day name.
                    if (t <= 2) {
                        TextEncoding.appendZeroPadded(result, dateTimeFormat.getCalendar().getDayOfMonth(dateTime.copy()), t == 1 ? 1 : 2);
                    } else if (t == 3) {
                        result.append(dateTimeFormat.getAbbreviatedDayName(dateTimeFormat.getCalendar().getDayOfWeek(dateTime.copy())));
                    } else {
                        result.append(dateTimeFormat.getDayName(dateTimeFormat.getCalendar().getDayOfWeek(dateTime.copy())));
                    }
                    pos += t;
                    continue;
                }
                case 'M': {
                    int mr;
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    int m = dateTimeFormat.getCalendar().getMonth(dateTime.copy());
                    if (t <= 2) {
                        // Here the padding is t itself, so M gives "3" and MM gives "03".
                        TextEncoding.appendZeroPadded(result, m, t);
                    } else if (t == 3) {
                        result.append(dateTimeFormat.getAbbreviatedMonthName(m));
                    } else if (TextEncoding.containsDayToken(format) && dateTimeFormat.getMonthGenitiveNames() != null &&
                            dateTimeFormat.getMonthGenitiveNames().length > 0) {
                        // Genitive names apply only to MMMM and longer when the pattern also has
                        // an unquoted 'd', as in "d MMMM" but not "MMMM yyyy". Months count from 1
                        // while the array starts at 0, hence m - 1.
                        mr = m - 1;
                        result.append(dateTimeFormat.getMonthGenitiveNames()[mr]);
                    } else {
                        result.append(dateTimeFormat.getMonthName(m));
                    }
                    pos += t;
                    continue;
                }
                case 'z': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // An explicit offset takes priority; otherwise the offset comes from the JVM
                    // default time zone for this date.
                    TimeSpan2 off = offset != null ? offset :
                            TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), dateTime.copy()).getOffset();
                    // The sign is written on its own, with a zero offset counting as '+', and the
                    // parts below use absolute values.
                    if (off.getTicks() >= 0L) {
                        result.append('+');
                    } else {
                        result.append('-');
                    }
                    // z writes unpadded hours, zz writes two-digit hours, and zzz or longer writes
                    // hh:mm. An offset of two hours gives "+2", "+02" and "+02:00".
                    switch (t) {
                        case 1:
                            result.append(Math.abs(off.getHours()));
                            break;
                        case 2:
                            result.append(IntUtils.toStringWithFormat(Math.abs(off.getHours()), "D2"));
                            break;
                        default:
                            result.append(IntUtils.toStringWithFormat(Math.abs(off.getHours()), "D2"));
                            result.append(':');
                            result.append(IntUtils.toStringWithFormat(Math.abs(off.getMinutes()), "D2"));
                    }
                    pos += t;
                    continue;
                }
                case 'K': {
                    // Without an explicit offset, kind 1 writes 'Z' and any other kind except 2
                    // writes nothing. Kind 2, or an explicit offset, writes the signed hh:mm
                    // offset. K consumes one character at a time, so "KK" writes its output twice.
                    if (offset == null && dateTime.getKind() != 2L) {
                        if (dateTime.getKind() == 1L) {
                            result.append('Z');
                        }
                        ++pos;
                        continue;
                    }
                    TimeSpan2 off = offset != null ? offset :
                            TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), dateTime.copy()).getOffset();
                    if (off.getTicks() >= 0L) {
                        result.append('+');
                    } else {
                        result.append('-');
                    }
                    result.append(IntUtils.toStringWithFormat(Math.abs(off.getHours()), "D2"));
                    result.append(':');
                    result.append(IntUtils.toStringWithFormat(Math.abs(off.getMinutes()), "D2"));
                    ++pos;
                    continue;
                }
                case 'y': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // y and yy use the last two digits of the calendar year, padded to t; longer
                    // runs use the full year padded to t. For 2009, y gives "9", yy "09", yyyy
                    // "2009" and yyyyy "02009".
                    if (t <= 2) {
                        TextEncoding.appendZeroPadded(result, dateTimeFormat.getCalendar().getYear(dateTime.copy()) % 100, t);
                    } else {
                        TextEncoding.appendZeroPadded(result, dateTimeFormat.getCalendar().getYear(dateTime.copy()), t);
                    }
                    pos += t;
                    continue;
                }
                case 'a': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // Any run of 'a' writes the full AM or PM designator, chosen by whether the
                    // hour is below 12.
                    result.append(dateTime.getHour() < 12 ? dateTimeFormat.getAMDesignator() : dateTimeFormat.getPMDesignator());
                    pos += t;
                    continue;
                }
                case 'g': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    result.append(dateTimeFormat.getEraName(dateTimeFormat.getCalendar().getEra(dateTime.copy())));
                    pos += t;
                    continue;
                }
                case 'E': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    // Only a run of exactly four 'E's writes the full day name; runs of any other
                    // length are consumed with no output.
                    if (t == 4) {
                        result.append(dateTimeFormat.getDayName(dateTimeFormat.getCalendar().getDayOfWeek(dateTime.copy())));
                    }
                    pos += t;
                    continue;
                }
                case 't': {
                    t = TextEncoding.countRepeatedChar(format, pos, ch);
                    String t2 = dateTime.getHour() < 12 ? dateTimeFormat.getAMDesignator() : dateTimeFormat.getPMDesignator();
                    // A single 't' writes only the first character of the designator, or nothing
                    // if the designator is empty; "tt" or longer writes all of it.
                    if (t == 1) {
                        if (t2.length() >= 1) {
                            result.append(t2.charAt(0));
                        }
                    } else {
                        result.append(t2);
                    }
                    pos += t;
                    continue;
                }
                case '/': {
                    // With castFromObject the '/' stays literal; otherwise the culture's date
                    // separator replaces it. ':' below behaves the same way with the time
                    // separator.
                    result.append(castFromObject ? Character.valueOf(ch) : dateTimeFormat.getDateSeparator());
                    ++pos;
                    continue;
                }
                case ':': {
                    result.append(castFromObject ? Character.valueOf(ch) : dateTimeFormat.getTimeSeparator());
                    ++pos;
                    continue;
                }
                case '"':
                case '\'': {
                    pos += TextEncoding.appendQuoted(format, pos, result);
                    continue;
                }
                // The '%' itself is dropped so that the next character is read as a custom token,
                // which lets a pattern like "%d" stand alone. It may not end the string or be
                // doubled.
                case '%': {
                    if (pos >= format.length() - 1) {
                        throw new FormatException("% at end of date time string");
                    }
                    if (format.charAt(pos + 1) == '%') {
                        throw new FormatException("%% in date string");
                    }
                    ++pos;
                    continue;
                }
                case '\\': {
                    if (pos >= format.length() - 1) {
                        throw new FormatException("\\ at end of date time string");
                    }
                    // A backslash makes the next character literal, and both characters are
                    // consumed.
                    result.append(format.charAt(pos + 1));
                    pos += 2;
                    continue;
                }
                default: {
                    result.append(ch);
                    ++pos;
                    continue;
                }
            }
        }
        return result.toString();
    }

    // True if the format has an unquoted 'd', in which case genitive month names apply.
    private static boolean containsDayToken(String format) {
        // Only single quotes toggle the quoted state, so a 'd' inside double quotes or after a
        // backslash still counts, and a run of any length counts.
        boolean quoted = false;
        char[] fAr = StringHelper.toCharArray(format);
        int count = fAr.length;
        int index = 0;
        while (index < count) {
            char ch;
            if ((ch = fAr[index]) == '\'') {
                quoted = !quoted;
            }
            if (ch == 'd' && !quoted) {
                return true;
            }
            ++index;
        }
        return false;
    }
}
