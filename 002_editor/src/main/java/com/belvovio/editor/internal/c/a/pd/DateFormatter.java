/*
 * Formats a date held in a string using a small pattern language of m, d, y, H and M runs, and
 * re-emits each recognized part in the requested shape. formatDate first pulls digit runs and
 * English month names out of the value. When there are at least as many of these as pattern
 * tokens, tryFormatParts maps them to tokens in order through formatToken. On a month error it
 * retries once, after swapDayAndMonth exchanges the parts under the first d token and the first m
 * token. With fewer parts, formatDate instead walks the raw value by fixed widths through
 * parseToken; splitTokens, readRepeatedChars, readLiteral and isTokenChar turn the pattern into
 * tokens, and the switches use formatTokens positions as case labels.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.regexmatch.MatchList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ShortConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Format method of this class is used to format date number
 * to the resulting string based on the given date format.
 */
class DateFormatter extends NumberFormatter {
    /**
     * The switches in this class use positions in this lookup as case labels: 0-11 are the short
     * month names, 12-22 the long names except May (which has only the short entry at 4), 23-26
     * the m tokens, 27-28 d, 29-30 y, 31 HH and 32 MM. Inserting or reordering entries shifts
     * every case label.
     */
    private static final StringSwitchMap formatTokens
            = new StringSwitchMap("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec", "january", "february", "march", "april", "june", "july", "august", "september", "october", "november", "december", "m", "mm", "mmm", "mmmm", "d", "dd", "yy", "yyyy", "HH", "MM");

    /**
     * Return the date as string for given format.
     *
     * @param format <p>Format. It consists of format tokens.</p><p>Format tokens: 'm' - month from 1 to 12;</p><p>'mm' - month in double format with '0' leading if month is less than 10 for example (01, 02 ... 10 11 etc);</p><p>'mmm' - short name of month (Jan, Feb, etc);</p><p>'mmmm' - full name of month (January, February, March, etc);</p><p>'d' - day in number format, from 1 to 31;</p><p>'dd' - day in double number format with leading '0' if day less than 10 for example (01, 02, ...,10, 11, etc);</p><p>'yy' - year in double number format;</p><p>'yyyy' - year in four-digit format;</p><p>'HH' - hour string in double format with leading '0' for value less than 10;</p><p>'MM' - minute string in double format with leading '0' for value less than 10;</p><p>any other symbols in format string are considered as literal symbols;</p>
     * @param value  Date number
     * @return Formatted date
     */
    static String formatDate(String format, String value) {
        // A null or empty format or value yields an empty string rather than an error.
        if (Strings.isNullOrEmpty(format) || Strings.isNullOrEmpty(value)) {
            return Strings.EMPTY;
        }
        // Each match is either a run of one or more digits or an English month name. Long names
        // come before their three-letter forms in the alternation, so "January" matches whole
        // instead of just "Jan".
        MatchList matches = Regex.compile("\\d{1,}|January|February|March|April|May|June|July|August|September|October|November|December|Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec", 66)
                .matchAll(value);
        // A value with neither digits nor month names cannot be mapped to any token, so it is
        // rejected here.
        if (matches.getCount() <= 0) throw new InvalidOperationException2(Strings.concat(new String[]{"No numbers in value", ": ", value}));
        // i is a one-element out parameter; splitTokens stores in it the number of pattern tokens,
        // not counting literals.
        int[] i = new int[1];
        String[] tokens = splitTokens(format, i);
        int s = i[0];
        // With enough parts for every pattern token, parts are mapped to tokens in order, and
        // parts beyond the token count are copied but never read. Example: format mm/dd/yyyy with
        // value 3/14/2021 gives parts 3, 14, 2021 for three tokens and produces 03/14/2021.
        if (matches.getCount() >= s) {
            int formatIndex = 0;
            String[] valueParts = new String[matches.getCount()];
            for (int j = 0; j < matches.getCount(); j++) {
                valueParts[formatIndex++] = matches.get(j).getValue();
            }

            // Try to format the date sequentially:
            // try 1. use the value parts in the order they were found
            int[] dateParseStatus2 = new int[]{0};
            // These are out parameters for tryFormatParts: the status lands in dateParseStatus2
            // and the built text in str.
            String[] str = new String[]{null};
            tryFormatParts(valueParts, tokens, dateParseStatus2, str);
            int dateParseStatus = dateParseStatus2[0];

            // try 2. swap the day and month values and format again
            if (dateParseStatus == DateParseStatus.incorrectMonth) {
                // Only an incorrect month triggers the retry, not an incorrect day. Example:
                // mm/dd/yyyy with 14/3/2021 fails on month 14; the parts become 3, 14, 2021 and
                // the second pass yields 03/14/2021.
                if (swapDayAndMonth(valueParts, tokens)) //swap Month and day
                {
                    dateParseStatus2[0] = dateParseStatus;
                    // The second pass overwrites both str and the status; when no swap is
                    // possible, the first pass's status stands.
                    tryFormatParts(valueParts, tokens, dateParseStatus2, str);
                    dateParseStatus = dateParseStatus2[0];
                }
            }

            // Ok returns the built text, and month and day failures are raised again with the same
            // messages formatToken used.
            switch (dateParseStatus) {
                case DateParseStatus.ok:
                    return str[0];
                case DateParseStatus.incorrectMonth:
                    throw new InvalidOperationException2("Incorrect month value");
                case DateParseStatus.incorrectDay:
                    throw new InvalidOperationException2("Incorrect day value");
                case DateParseStatus.unknownFormatSubstring:
                    throw new InvalidOperationException2("Unknown format substring:");
            }

            return Strings.EMPTY;
        } else {
            // This branch handles fewer parts than tokens, typically a packed value. Example:
            // 20210314 with format yyyymmdd is one match, so each token consumes a fixed number of
            // characters from the current position: yyyy takes 2021, mm takes 03 and dd takes 14.
            TextBuilder2 res = new TextBuilder2(32);
            String token;
            int[] resI = new int[1];
            int currentIndex = 0;
            for (int j = 0; j < tokens.length; j++) {
                token = tokens[j];
                // Literal tokens are copied from the format and do not advance the position in
                // value; only parseToken moves currentIndex, through resI.
                if (isTokenChar(token.charAt(0))) {
                    resI[0] = currentIndex;
                    res.append(parseToken(token, value, resI));
                    currentIndex = resI[0];
                } else {
                    res.append(token);
                }
            }

            return res.toString();
        }
    }

    /**
     * Exchanges the value parts under the first token starting with d and the first starting with
     * m, and returns false with the array untouched if either is absent. tokenPtr counts only
     * pattern tokens and skips literals, so it equals the part index tryFormatParts uses for that
     * token; for mm/dd/yyyy the d token is part 1 and the m token part 0.
     */
    private static boolean swapDayAndMonth(String[] valueParts, String[] tokens) {
        // try to find day token index
        byte dayTokenIndex = -1;
        byte monthTokenIndex = -1;

        byte tokenPtr = -1;
        for (byte i = 0; i < tokens.length; i++) {
            // The pointer is incremented before the startsWith test, so it already names the
            // current token when the test matches; literals never start with d or m because those
            // are token characters.
            if (isTokenChar(tokens[i].charAt(0))) {
                tokenPtr++;
            }

            if (Strings.startsWith(tokens[i], "d")) {
                dayTokenIndex = tokenPtr;
                break;
            }
        }

        // The month search runs only when a day token was found.
        if (dayTokenIndex >= 0) {
            tokenPtr = -1;
            for (byte i = 0; i < tokens.length; i++) {
                if (isTokenChar(tokens[i].charAt(0))) {
                    tokenPtr++;
                }

                if (Strings.startsWith(tokens[i], "m")) {
                    monthTokenIndex = tokenPtr;
                    break;
                }
            }

            if (monthTokenIndex < 0) {
                return false;
            }

            String tmp = valueParts[dayTokenIndex];
            valueParts[dayTokenIndex] = valueParts[monthTokenIndex];
            valueParts[monthTokenIndex] = tmp;
            return true;
        }

        return false;
    }

    /**
     * Builds the output by sending the next value part for each pattern token, in order, through
     * formatToken and copying literals unchanged. The status starts at ok and becomes
     * incorrectMonth or incorrectDay only when formatToken throws with exactly that message. The
     * caller guarantees at least as many parts as tokens, so valueParts[formatIndex++] stays in
     * range.
     */
    private static void tryFormatParts(String[] valueParts, String[] tokens, int[] dateParseStatus, String[] str) {
        dateParseStatus[0] = DateParseStatus.ok;

        TextBuilder2 res = new TextBuilder2(32);
        int formatIndex = 0;

        try {
            for (int j = 0; j < tokens.length; j++) {
                String token = tokens[j];
                if (isTokenChar(token.charAt(0))) {
                    res.append(formatToken(token, valueParts[formatIndex++]));
                } else {
                    res.append(token);
                }
            }
        } catch (InvalidOperationException2 e) {
            // These checks match on message text, which ties them to the exact strings thrown in
            // formatToken; changing either wording stops formatDate from detecting the month case
            // it retries.
            if ("Incorrect month value".equals(e.getMessage())) {
                dateParseStatus[0] = DateParseStatus.incorrectMonth;
            } else if ("Incorrect day value".equals(e.getMessage())) {
                dateParseStatus[0] = DateParseStatus.incorrectDay;
            }
        }

        // str is set even after a failure, holding the text appended before the failing token.
        str[0] = res.toString();
    }

    /**
     * Integer status codes for one formatting pass, registered with EnumBase under display names;
     * formatDate switches on these values.
     */
    private static final class DateParseStatus extends EnumBase {
        public static final int none = 0, ok = 1, incorrectMonth = 2, incorrectDay = 3, unknownFormatSubstring = 4;

        static {
            EnumBase.register(new EnumRegistration(DateParseStatus.class, Integer.class) {
                {
                    addConstant("None", (long) none);
                    addConstant("Ok", (long) ok);
                    addConstant("IncorrectMonth", (long) incorrectMonth);
                    addConstant("IncorrectDay", (long) incorrectDay);
                    addConstant("UnknownFormatSubstring", (long) unknownFormatSubstring);
                }
            });
        }
    }

    /**
     * Returns a month name only when the token is mmm or mmmm and the value part is itself a month
     * name, lowered before the lookup so case does not matter. mmm accepts only three-letter names
     * (positions 0-11), so "FEB" gives Feb; mmmm accepts the long names plus may at position 4.
     * Anything else returns null, and formatToken then treats the part as a number.
     */
    private static String getMonthName(String token, String number) {
        if ("mmm".equals(token)) {
            switch (formatTokens.indexOf(Strings.toLower(number))) {
                case 0:
                    return "Jan";
                case 1:
                    return "Feb";
                case 2:
                    return "Mar";
                case 3:
                    return "Apr";
                case 4:
                    return "May";
                case 5:
                    return "Jun";
                case 6:
                    return "Jul";
                case 7:
                    return "Aug";
                case 8:
                    return "Sep";
                case 9:
                    return "Oct";
                case 10:
                    return "Nov";
                case 11:
                    return "Dec";
            }
        } else if ("mmmm".equals(token)) {
            switch (formatTokens.indexOf(Strings.toLower(number))) {
                case 4:
                    return "May";
                case 12:
                    return "January";
                case 13:
                    return "February";
                case 14:
                    return "March";
                case 15:
                    return "April";
                case 16:
                    return "June";
                case 17:
                    return "July";
                case 18:
                    return "August";
                case 19:
                    return "September";
                case 20:
                    return "October";
                case 21:
                    return "November";
                case 22:
                    return "December";
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Renders one value part for one token. A month name passes through getMonthName; otherwise
     * the part is parsed as a short and range-checked by token. Failures throw fixed messages, of
     * which tryFormatParts recognizes only the month and day ones; a token with no case throws an
     * unknown-substring error.
     */
    private static String formatToken(String token, String str) {
        String monthP = getMonthName(token, str);
        if (!Strings.isNullOrEmpty(monthP)) {
            return monthP;
        }

        short number = ShortConverter.parse(str);
        switch (formatTokens.indexOf(token)) {
            case 23: //"m":
                // Months must be 1 through 12; a value such as 13 raises the error that sends
                // formatDate into its day/month swap.
                if (number < 1 || number > 12) {
                    throw new InvalidOperationException2("Incorrect month value");
                }

                return ShortConverter.toText(number);
            case 24: //"mm":
                if (number < 1 || number > 12) {
                    throw new InvalidOperationException2("Incorrect month value");
                }

                // D2 pads to two digits, so 3 becomes 03.
                return Strings.formatWith(NumberFormatInfo.getInvariant(), "{0:D2}", new Object[]{Short.valueOf(number)});
            case 25: //"mmm":
                // A numeric part under mmm becomes the month abbreviation by formatting the first
                // day of that month in year 1 with the invariant format info.
                return new DateTime2(1, number, 1).formatAs("MMM", NumberFormatInfo.getInvariant());
            case 26: //"mmmm":
                return new DateTime2(1, number, 1).formatAs("MMMM", NumberFormatInfo.getInvariant());
            case 27: //"d":
                if (number < 1 || number > 31) {
                    throw new InvalidOperationException2("Incorrect day value");
                }

                return ShortConverter.toText(number);
            case 28: //"dd":
                if (number < 1 || number > 31) {
                    throw new InvalidOperationException2("Incorrect day value");
                }

                return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
            case 29: //"yy":
                // Keeps the last two digits: 2021 % 100 = 21 prints as 21, and 5 prints as 05.
                return Strings.format("{0:D2}", new Object[]{Integer.valueOf(number % 100)});
            case 30: //"yyyy":
                // Two-digit years are widened around 50: 99 becomes 1999, while 50 becomes 2050
                // and 7 becomes 2007. Values of 100 or more print as given, padded to at least
                // four digits.
                if (number < 100) {
                    if (number > 50) {
                        number += 1900;
                    } else {
                        number = (short) (number + 2000);
                    }
                }

                return Strings.format("{0:D4}", new Object[]{Short.valueOf(number)});
            case 31: //"HH":
                // Hours accept 0 through 24 and minutes 0 through 60, both ends inclusive; these
                // messages are not among the two that tryFormatParts maps to a status.
                if (number < 0 || number > 24) {
                    throw new InvalidOperationException2("Incorrect hour value");
                }

                return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
            case 32: //"MM":
                if (number < 0 || number > 60) {
                    throw new InvalidOperationException2("Incorrect minute value");
                }

                return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
        }

        // Reached for token runs with no case here, such as ddd or yyy.
        throw new InvalidOperationException2(Strings.concat(new String[]{"Unknown format substring:", token}));
    }

    /**
     * Reads one token straight out of value at position i[0], using a fixed width per token: m and
     * d take 1 character, yyyy takes 4 and the others take 2. i is shared with formatDate's loop,
     * so consecutive tokens read consecutive slices; mmm and mmmm have no case and end in the
     * unknown-substring error.
     */
    private static String parseToken(String token, String value, int[] i) {
        String res;
        short number;

        switch (formatTokens.indexOf(token)) {
            case 23: //"m":
                res = Strings.substring(value, i[0], 1);
                number = ShortConverter.parse(res);
                // A single digit cannot exceed 9, so only values below 1 are rejected.
                if (number < 1) {
                    throw new InvalidOperationException2("Incorrect month value");
                }

                // i[0] advances only after the check passes, so an exception leaves the position
                // at the start of the failing token.
                i[0] += 1;
                return res;
            case 24: //"mm":
                res = Strings.substring(value, i[0], 2);
                number = ShortConverter.parse(res);
                if (number < 1 || number > 12) {
                    throw new InvalidOperationException2("Incorrect month value");
                }

                i[0] += 2;
                // Values below 10 are re-rendered with D2, giving for example 03, so the output is
                // always two digits.
                if (number < 10) {
                    return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
                } else {
                    return res;
                }
            case 27: //"d":
                res = Strings.substring(value, i[0], 1);
                number = ShortConverter.parse(res);
                if (number < 1) {
                    throw new InvalidOperationException2("Incorrect day value");
                }

                i[0] += 1;
                return res;
            case 28: //"dd":
                res = Strings.substring(value, i[0], 2);
                number = ShortConverter.parse(res);
                if (number < 1 || number > 31) {
                    throw new InvalidOperationException2("Incorrect day value");
                }

                i[0] += 2;
                if (number < 10) {
                    return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
                } else {
                    return res;
                }
            case 29: //"yy":
                // Years are copied without parsing or range checks.
                res = Strings.substring(value, i[0], 2);
                i[0] += 2;
                return res;
            case 30: //"yyyy":
                res = Strings.substring(value, i[0], 4);
                i[0] += 4;
                return res;
            case 31: //"HH":
                res = Strings.substring(value, i[0], 2);
                number = ShortConverter.parse(res);
                if (number < 0 || number > 24) {
                    throw new InvalidOperationException2("Incorrect hour value");
                }

                i[0] += 2;
                if (number < 10) {
                    return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
                } else {
                    return res;
                }
            case 32: //"MM":
                res = Strings.substring(value, i[0], 2);
                number = ShortConverter.parse(res);
                if (number < 0 || number > 60) {
                    throw new InvalidOperationException2("Incorrect minute value");
                }

                i[0] += 2;
                if (number < 10) {
                    return Strings.format("{0:D2}", new Object[]{Short.valueOf(number)});
                } else {
                    return res;
                }
        }

        throw new InvalidOperationException2(Strings.concat(new String[]{"Unknown format substring:", token}));
    }

    /**
     * Splits the pattern into runs of one repeated token character and maximal runs of literal
     * characters, keeping their order; length[0] receives the count of token runs only. Example:
     * dd.mm.yyyy gives dd, ., mm, ., yyyy with a count of 3. A run ends where the character
     * changes, so yyyymm gives yyyy and mm, and HHMM gives HH and MM.
     */
    private static String[] splitTokens(String format, int[] length) {
        length[0] = 0;
        List2<String> tokens = new List2<String>();
        int i = 0;
        while (i < format.length()) {
            int[] resI = new int[1];
            String token;
            // Each helper advances resI past what it read and consumes at least one character, so
            // i always moves forward and the loop ends.
            if (isTokenChar(format.charAt(i))) {
                resI[0] = i;
                token = readRepeatedChars(format, resI);
                i = resI[0];
                length[0] += 1;
            } else {
                resI[0] = i;
                token = readLiteral(format, resI);
                i = resI[0];
            }

            if (token.length() > 0) {
                tokens.addItem(token);
            }
        }

        return tokens.toArray(new String[]{});
    }

    /**
     * Collects consecutive copies of the character at i[0], so i[0] must be in range on entry;
     * collection stops at the first different character or the end.
     */
    private static String readRepeatedChars(String format, int[] i) {
        char curChar = format.charAt(i[0]);
        String result = Strings.EMPTY;
        while (i[0] < format.length() && format.charAt(i[0]) == curChar) {
            result = Strings.appendChar(result, format.charAt(i[0]++));
        }

        return result;
    }

    /**
     * Collects characters until the next token character or the end; it is called only on a
     * non-token character, so it always returns at least one.
     */
    private static String readLiteral(String format, int[] i) {
        String result = Strings.EMPTY;
        while (i[0] < format.length() && !isTokenChar(format.charAt(i[0]))) {
            result = Strings.appendChar(result, format.charAt(i[0]++));
        }

        return result;
    }

    /**
     * Only these five characters start tokens, and case matters: lowercase m is month and
     * uppercase M is minute, while every other character, including D or Y, is literal.
     */
    private static boolean isTokenChar(char ch) {
        switch (ch) {
            case 'y':
            case 'd':
            case 'm':
            case 'H':
            case 'M':
                return true;
        }

        return false;
    }
}
