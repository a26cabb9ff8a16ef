/*
 * Rewrites format patterns from another pattern syntax into the one used by DateTime2 and
 * DoubleHelper, and then formats values with them. Dates and times go through replaceUnquoted,
 * which uses the spans found by findQuoteTokens to skip text inside single quotes, while the
 * number path uses plain string replacement. The ICustomFormatter entry point picks the overload
 * from the argument's runtime type, and getFormat hands out this object as its own formatter. The
 * int, long and float overloads widen to double and share the number path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICustomFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class ValueFormatter implements ICustomFormatter, IFormatProvider2
{

    public String format(DateTime2 value, String format)
    {
        // The quoted spans are found once on the original pattern; replaceUnquoted then shifts
        // their start offsets as each replacement changes the text length.
        GenericList<QuoteToken> tokenList = findQuoteTokens(format);

        // The nested calls run from the innermost outward, so "YYYY" becomes "yyyy" first and each
        // later replacement sees the text produced by the earlier ones; some replacements insert
        // literal numbers, such as the day of year or one more than getDayOfWeek.
        return value.toString(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(format,
                        "YYYY", "yyyy", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", StringUtil.format("", new Object[]{Integer.valueOf(value.getDayOfYear())}), tokenList),
                        "", StringUtil.format("", new Object[]{Integer.valueOf(value.getDayOfYear())}), tokenList),
                        "EEEE", "dddd", tokenList),
                        "", "", tokenList),
                        "", StringUtil.format("", new Object[]{Integer.valueOf(value.getDayOfWeek() + 1)}), tokenList),
                        "", StringUtil.format("", new Object[]{Integer.valueOf(value.getDayOfWeek() + 1)}), tokenList)
        );
    }

    public String format(TimeSpan2 value, String format)
    {
        GenericList<QuoteToken> tokenList = findQuoteTokens(format);
        // The hour is first folded to a 12-hour value and then reduced by one; for example 15
        // hours gives 3 and then 2, and exactly 12 hours stays 12 and gives 11.
        format = replaceUnquoted(format, "", StringUtil.format("", new Object[]{Integer.valueOf(
                (value.getHours() > 12 ? value.getHours() - 12 : value.getHours()) - 1)}), tokenList);
        format = replaceUnquoted(format, "", StringUtil.format("", new Object[]{Integer.valueOf(
                (value.getHours() > 12 ? value.getHours() - 12 : value.getHours()) - 1)}), tokenList);
        format = replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(
                replaceUnquoted(format,
                        "", StringUtil.format("", new Object[]{Integer.valueOf(value.getHours() - 1)}), tokenList),
                        "", StringUtil.format("", new Object[]{Integer.valueOf(value.getHours() - 1)}), tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList),
                        "", "", tokenList);


        // A TimeSpan2 cannot be formatted by the date path, so its hours, minutes, seconds and
        // milliseconds are placed on a fixed date, and only the time fields matter for the
        // pattern.
        DateTime2 fantasyDateTime = new DateTime2(2000, 1, 1, value.getHours(), value.getMinutes(),
                                                     value.getSeconds(), value.getMilliseconds());
        // A space is put before the pattern so the string passed to toString is never a bare
        // single character; substring(..., 1) then removes that space from the result.
        String culturePattern = fantasyDateTime.toString(StringUtil.concat(new String[]{" ", format}));

        return StringUtil.substring(culturePattern, 1);
    }

    public String format(double value, String format)
    {
        // The replacements here ignore quoting, and several depend on the value's sign or on the
        // current culture; the currency symbol is inserted after two replacements of its own, and
        // the positive sign is inserted only when the value is not negative.
        format = StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(
                StringUtil.replace(format,
                        "", ""),
                        "", ""),
                        "", ""),
                        "", ""),
                        "", ""),
                        "", StringUtil.replace(StringUtil.replace(
                                CultureInfo2.getCurrentCulture().getNumberFormat().getCurrencySymbol(), "", ""), "", "")),
                        "", ""),
                        "", value < 0.0 ? "" : CultureInfo2.getCurrentCulture().getNumberFormat().getPositiveSign()),
                        "", ""),
                        "", value < 0.0 ? "" : ""),
                        "", value < 0.0 ? "" : ""),
                        "", value < 0.0 ? "" : " "),
                        "", value < 0.0 ? "" : " ");

        // When the pattern lacks the checked token, enough '#' digits are appended to keep the
        // default rendering's decimals; for example, if the default text is "3.125" with "." as
        // separator, i is 1 and four '#' are added, which is one more than the three decimals.
        if (!NumberFormatter.contains(format, ""))
        {
            String s = DoubleHelper.formatDouble(value);

            int i = StringUtil.indexOf(s, CultureInfo2.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator());

            if (i >= 0)
            {
                format = StringUtil.concat(format, StringUtil.concat(new String[]{"", StringUtil.repeat('#', s.length() - i)}));
            }
        }

        return DoubleHelper.formatDouble(value, format);
    }

    public String format(String value, String format)
    {
        // Composite formatting, with the value passed as the single argument for the pattern's
        // placeholders.
        return StringUtil.format(format, new Object[]{value});
    }

    public String format(long value, String format)
    {
        // Widening a long to double rounds magnitudes above 2^53 to the nearest representable
        // double before formatting.
        return format((double) value, format);
    }

    public String format(int value, String format)
    {
        return format((double) value, format);
    }

    public String format(float value, String format)
    {
        return format((double) value, format);
    }

    /**
     * Collects the single-quoted spans from left to right; each search begins one character past
     * the end of the previous span. For example, "yyyy 'at' HH" yields one span from 5 to 8, and
     * the next search from 9 finds no quote and ends the loop.
     */
    private GenericList<QuoteToken> findQuoteTokens(String format)
    {
        GenericList<QuoteToken> list = new GenericList<QuoteToken>();

        QuoteToken token;

        boolean end = false;
        while (!end)
        {
            if (list.size() > 0)
            {
                token = new QuoteToken(format, list.get_Item(list.size() - 1).getEnd() + 1);
            }
            else
            {
                token = new QuoteToken(format);
            }

            // No further opening quote means every span has been found.
            if (token.getStart() < 0)
            {
                end = true;
            }
            else
            {
                list.addItem(token);

                // An unclosed quote would restart the search at the beginning
                if (token.getEnd() < 0)
                {
                    end = true;
                }
            }
        }

        return list;
    }

    private String replaceUnquoted(String format, String pattern, String replacement, GenericList<QuoteToken>
            tokenList)
    {
        int index;
        // The search always starts again at 0, so after each splice the whole rewritten text is
        // scanned again until no match is left.
        while ((index = indexOfUnquoted(format, pattern, tokenList, 0)) >= 0)
        {
            for (QuoteToken token : tokenList)
            {
                // Only spans that begin after the match move, by the change in length; for
                // example, replacing "EEEE" with "dddd" moves nothing, because the length is
                // unchanged.
                if (token.getStart() > index)
                {
                    token.setStart(token.getStart() + replacement.length() - pattern.length());
                }
            }

            format = StringUtil.concat(new String[]{
                    StringUtil.substring(format, 0, index), replacement,
                    StringUtil.substring(format, index + pattern.length())
            });
        }

        return format;
    }

    private int indexOfUnquoted(String format, String pattern, GenericList<QuoteToken> tokenList, int
            startIndex)
    {
        // A negative result means the pattern no longer occurs, which ends the loop in
        // replaceUnquoted.
        int index = StringUtil.indexOf(format, pattern, startIndex);

        if (index < 0)
        {
            return index;
        }

        for (QuoteToken token : tokenList)
        {
            if (token.getStart() < index && token.getEnd() > index)
            {
                index += pattern.length();
                break;
            }
        }

        return index;
    }

    @Override
    public String format(String format, Object arg, IFormatProvider2 formatProvider)
    {
        // DateTime2 values are converted to local time before formatting, and TimeSpan2 values are
        // replaced by their duration.
        if (arg instanceof DateTime2)
        {
            DateTime2 value = (DateTime2) arg;
            return format(value.toLocalTime(), format);
        }
        if (arg instanceof TimeSpan2)
        {
            TimeSpan2 value = (TimeSpan2) arg;
            return format(value.duration(), format);
        }

        // Boxed numbers are unboxed so the matching overload runs; any other argument is formatted
        // through its toString, so a null argument throws NullPointerException there.
        if (arg instanceof Integer)
        {
            int value = (Integer) arg;
            return format(value, format);
        }
        if (arg instanceof Long)
        {
            long value = (Long) arg;
            return format(value, format);
        }
        if (arg instanceof Double)
        {
            double value = (Double) arg;
            return format(value, format);
        }
        if (arg instanceof Float)
        {
            float value = (Float) arg;
            return format(value, format);
        }

        return format(arg.toString(), format);
    }

    @Override
    public Object getFormat(RuntimeType type)
    {
        // Answers only requests for ICustomFormatter, returning this object, and returns null for
        // any other type so the caller uses its own default handling.
        if (type.isSameType(TypeHelper.typeOf(ICustomFormatter.class)))
        {
            return this;
        }
        else
        {
            return null;
        }
    }

    public Object getFormat(Class<?> type)
    {
        // Does the same check as the RuntimeType overload after turning the Java class into its
        // runtime type.
        if (TypeHelper.typeOf(type).isSameType(TypeHelper.typeOf(ICustomFormatter.class)))
        {
            return this;
        }
        else
        {
            return null;
        }
    }

    /**
     * One single-quoted span in a pattern. A value of -1 in start or end means the quote was not
     * found, and getLength counts both quote characters.
     */
    static class QuoteToken
    {
        private int start = -1;
        private int end = -1;
        private String text = StringUtil.EMPTY;

        public static final char QUOTE = '\'';

        public int getStart()
        {
            return start;
        }

        public int getEnd()
        {
            return end;
        }

        public int getLength()
        {
            return end - start + 1;
        }

        public String getText()
        {
            return text;
        }

        public void setStart(int start)
        {
            this.start = start;
        }

        public QuoteToken(String format, int startIndex)
        {
            start = StringUtil.indexOf(format, QUOTE, startIndex);

            // The closing quote is searched for only after an opening one has been found;
            // otherwise end is set to -1 as well.
            if (start >= 0)
            {
                end = StringUtil.indexOf(format, QUOTE, start + 1);
            }
            else
            {
                end = start;
            }

            // The text is kept only for a closed span, and it includes both quotes; for example,
            // start 5 and end 8 give a length of 4.
            if (start >= 0 && end > start)
            {
                text = StringUtil.substring(format, start, getLength());
            }
        }

        public QuoteToken(String format)
        {
            this(format, 0);
        }

        public QuoteToken()
        {
        }
    }
}
