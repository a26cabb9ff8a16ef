package com.belvovio.editor.internal.layout4;

/**
 * Helpers of the HTML import and export that map between HTML attribute text and CSS values.
 */
final class CssMapper
{
    private CssMapper()
    {
    }

    /**
     * HTML and CSS white space: space, tab, line feed, form feed and carriage return.
     */
    static boolean isWhitespace(char ch)
    {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r';
    }

    /**
     * Reads an HTML integer attribute ("rules for parsing integers"): leading white space, an
     * optional sign, then digits up to the first other character, so "2px" gives 2. Null, empty
     * or digit-less text gives -1; callers take a negative result as no value.
     */
    static int parseInteger(String value)
    {
        if (value == null)
            return -1;
        int i = 0;
        int length = value.length();
        while (i < length && isWhitespace(value.charAt(i)))
            ++i;
        boolean negative = false;
        if (i < length && (value.charAt(i) == '-' || value.charAt(i) == '+'))
        {
            negative = value.charAt(i) == '-';
            ++i;
        }
        int start = i;
        long n = 0;
        for (; i < length && value.charAt(i) >= '0' && value.charAt(i) <= '9'; ++i)
            n = Math.min(n * 10 + (value.charAt(i) - '0'), Integer.MAX_VALUE);
        if (i == start)
            return -1;
        return negative ? (int) -n : (int) n;
    }

    /**
     * parseInteger kept within [min, max] (as for span counts): text without a number gives min.
     */
    static int parseIntInRange(String value, int min, int max)
    {
        return Math.max(min, Math.min(parseInteger(value), max));
    }
}
