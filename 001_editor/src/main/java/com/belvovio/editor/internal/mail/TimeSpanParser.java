/*
 * Parses date-time text into a DateTime and reports any zone offset through the one-element array
 * expires, whose slot is reset to zero before parsing. parse tries one strict pattern and falls
 * back to tryParseLoose. That method tries up to three more patterns, then culture-based exact
 * parsing and general DateTime parsing. tryParse wraps parse and turns any RuntimeException into a
 * false result. Results travel through one-element arrays whose slots are filled with copyTo, so
 * callers pass arrays that already hold instances.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

class TimeSpanParser
{
    /**
     * Twelve month patterns matched in order by parseMonth, so each entry's position decides the
     * month number it yields.
     */
    private static final String[] formats = new String[]
            { EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}),
                    EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}),
                    EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}) };

    public static boolean tryParse(String s, DateTime[] result, TimeSpan2[] expires)
    {
        // Stays false unless parse returns normally.
        boolean success = false;
        try
        {
            TimeSpanParser.parse(s, expires).copyTo(result[0]);
            success = true;
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException from parse, FormatException included since it is unchecked,
            // leaves both slots at their empty values: zero offset and DateTime.MIN_VALUE.
            TimeSpan2.ZERO.copyTo(expires[0]);
            DateTime.MIN_VALUE.copyTo(result[0]);
        }
        return success;
    }

    /// <summary>
    /// Tries several layouts in turn; if none of them matches, falls back to
    /// culture-specific exact parsing and then to general parsing.
    /// </summary>
    public static boolean tryParseLoose(String s, DateTime[] result, TimeSpan2[] expires)
    {
        TimeSpan2.ZERO.copyTo(expires[0]);
        String pattern = StringHelper.concat(new String[] {});

        // Each pattern numbers its capture groups differently, so every index here must change
        // together with the pattern it belongs to; each fallback below reassigns all nine.
        int zone = 23; // Timezone part index
        int hh = 16; // Hours part index
        int mm = 17; // Minutes part index
        int ss = 19; // Seconds part index
        int dow = 1; // day of week part index
        int dey = 4; // day part index
        int mey = 10; // month name part index
        int mdy = 9; // month digits part index
        int yey = 14; // year part index
        Match match = PatternMatcher.match(s, pattern);
        if (!match.isSuccess())
        {
            pattern = EncodedStrings.decode(new byte[] {}) + ZoneOffsetParser.getPattern() + EncodedStrings.decode(new byte[] {});
            zone = 14; // Timezone part index
            hh = 7; // Hours part index
            mm = 8; // Minutes part index
            ss = 10; // Seconds part index
            dow = 0; // day of week part index
            dey = 6; // day part index
            mey = 5; // month name part index
            mdy = 4; // month digits part index
            yey = 16; // year part index
            match = PatternMatcher.match(s, pattern);
        }

        if (!match.isSuccess())
        {
            pattern = EncodedStrings.decode(new byte[] {});
            dow = -1;
            dey = 4;
            mey = 3;
            mdy = -1;
            yey = 14;
            hh = 5;
            mm = 6;
            ss = 8;
            zone = -1;
            match = PatternMatcher.match(s, pattern);
        }

        if (match.isSuccess())
        {
            try
            {
                int y = IntUtils.parseInt(match.getGroups().get(yey).getValue());
                // Years below 1000 are treated as short years: below 50 they move into the 2000s
                // and the rest into the 1900s, so 7 becomes 2007 and 98 becomes 1998.
                if (y < 1000)
                {
                    if (y < 50)
                    {
                        y = y + 2000;
                    }
                    else
                    {
                        y = y + 1900;
                    }
                }
                // Groups that took no part in the match leave the defaults: month 1, day 1 and
                // time parts 0.
                int m = 1;
                if (match.getGroups().get(mey).isSuccess())
                {
                    m = TimeSpanParser.parseMonth(match.getGroups().get(mey).getValue());
                }

                // Checked after the month name, so a numeric month wins when both groups matched.
                if (match.getGroups().get(mdy).isSuccess())
                {
                    m = IntUtils.parseInt(match.getGroups().get(mdy).getValue());
                }

                int d = 1;
                if (match.getGroups().get(dey).isSuccess())
                {
                    d = IntUtils.parseInt(match.getGroups().get(dey).getValue());
                }

                int hours = 0;
                if (match.getGroups().get(hh).isSuccess())
                {
                    hours = IntUtils.parseInt(match.getGroups().get(hh).getValue());
                }

                int minutes = 0;
                if (match.getGroups().get(mm).isSuccess())
                {
                    minutes = IntUtils.parseInt(match.getGroups().get(mm).getValue());
                }

                int seconds = 0;
                if (match.getGroups().get(ss).isSuccess())
                {
                    seconds = IntUtils.parseInt(match.getGroups().get(ss).getValue());
                }

                // Without a zone group, expires[0] keeps the zero set at the start and applyOffset
                // receives that zero.
                if (match.getGroups().get(zone).isSuccess())
                {
                    ZoneOffsetParser.parse(match.getGroups().get(zone).getValue()).copyTo(expires[0]);
                }

                DateTime dt = new DateTime(y, m, d, hours, minutes, seconds, 0, 1L);
                DateTime.applyOffset(dt, expires[0]).copyTo(result[0]);
                return true;
            }
            catch (RuntimeException e)
            {
                // just swallow everything
                DateTime.MIN_VALUE.copyTo(result[0]);
                // expires[0] is not reset here, so an offset parsed just before the failure stays
                // in it.
                return false;
            }
        }

        // Reached only when no pattern matched; null or empty input fails here before the DateTime
        // parsers run.
        if (StringHelper.isNullOrEmpty(s))
        {
            DateTime.MIN_VALUE.copyTo(result[0]);
            return false;
        }

        // The caller's result array is handed straight to exact parsing, with style 0.
        if (DateTime.tryParseExact(s, new String[] {}, new CultureInfo2(EncodedStrings.decode(new byte[] {})), 0, result))
        {
            return true;
        }
        // Only FormatException is caught here; any other exception from DateTime.parse reaches the
        // caller.
        try
        {
            DateTime.parse(s).copyTo(result[0]);
            return true;
        }
        catch (FormatException e)
        {
            DateTime.MIN_VALUE.copyTo(result[0]);
            return false;
        }
    }

    public static DateTime parse(String s, TimeSpan2[] expires)
    {
        // Reset first so a successful parse without a zone group reports a zero offset.
        TimeSpan2.ZERO.copyTo(expires[0]);
        if (StringHelper.isNullOrEmpty(s))
        {
            throw new FormatException(EncodedStrings.decode(new byte[] {}));
        }
        String pattern = StringHelper.concat(new String[]
                { EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}),
                        EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}) + ZoneOffsetParser.getPattern() + "))" });
        // Group indices for the strict pattern; they must follow its capture-group numbering.
        int month = 8;
        int year = 12;
        int day = 4;
        int hours = 14;
        int minutes = 16;
        int seconds = 18;
        int offset = 19;

        PatternMatcher rx = new PatternMatcher(pattern);
        Match match = rx.match(s);

        // tryParseLoose resets expires itself and never calls back into parse, so this fallback
        // cannot recurse.
        if (!match.isSuccess())
        {
            DateTime tmp = new DateTime();
            DateTime[] dts = new DateTime[]
                    { tmp };
            boolean res = TimeSpanParser.tryParseLoose(s, dts, expires);
            // Copies the slot back into tmp, which also covers a callee that stored a new instance
            // in the slot instead of copying into it.
            dts[0].copyTo(tmp);

            if (res)
            {
                return tmp;
            }

            throw new FormatException(EncodedStrings.decode(new byte[] {}));
        }

        try
        {
            int y = IntUtils.parseInt(match.getGroups().get(year).getValue());
            if (y < 1000)
            {
                if (y < 50)
                {
                    y = y + 2000;
                }
                else
                {
                    y = y + 1900;
                }
            }

            // Unlike the loose layouts, the month name is required here. parseMonth throws when
            // nothing matches, and the catch below wraps that failure.
            int m = parseMonth(match.getGroups().get(month).getValue());

            int d = 1;
            if (match.getGroups().get(day).isSuccess())
            {
                d = IntUtils.parseInt(match.getGroups().get(day).getValue());
            }

            int hh = 0;
            if (match.getGroups().get(hours).isSuccess())
            {
                hh = IntUtils.parseInt(match.getGroups().get(hours).getValue());
            }

            int mm = 0;
            if (match.getGroups().get(minutes).isSuccess())
            {
                mm = IntUtils.parseInt(match.getGroups().get(minutes).getValue());
            }

            int ss = 0;
            if (match.getGroups().get(seconds).isSuccess())
            {
                ss = IntUtils.parseInt(match.getGroups().get(seconds).getValue());
            }

            if (match.getGroups().get(offset).isSuccess())
            {
                ZoneOffsetParser.parse(match.getGroups().get(offset).getValue()).copyTo(expires[0]);
            }

            return DateTime.applyOffset(new DateTime(y, m, d, hh, mm, ss, 0, 1L), expires[0]);
        }
        catch (RuntimeException ex)
        {
            // Every failure while converting groups, parseMonth's included, is rethrown as
            // FormatException with the original as cause.
            throw new FormatException(EncodedStrings.decode(new byte[] {}), ex);
        }
    }

    private static int parseMonth(String s)
    {
        final int monthCnt = 12;
        // Returns the 1-based position of the first matching pattern; a match at i = 2 gives month
        // 3.
        for (int i = 0; i < monthCnt; i++)
        {
            if (StringHelper.matches(s, TimeSpanParser.formats[i]))
            {
                return i + 1;
            }
        }

        throw new FormatException(EncodedStrings.decode(new byte[] {}));
    }
}
