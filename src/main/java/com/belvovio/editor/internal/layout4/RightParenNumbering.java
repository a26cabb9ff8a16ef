/*
 * Number format parser for the "1" format, whose tokens are a positive integer followed by ')'.
 * normalize turns numeric text into the next number, e.g. "4" into "5".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;

final class RightParenNumbering extends NumberFormatParser
{
    /**
     * Anchored at the start: "12)" and "12) x" match, while "0)" and "012)" do not, because the
     * first digit must be 1 to 9.
     */
    private RegexPattern numberPattern = new RegexPattern("^[1-9]\\d*\\)", 0);
    
    RightParenNumbering()
    {
        super(false, false, 0);
    }
    
    @Override
    final boolean matches(String fmt)
    {
        return "1".equals(fmt);
    }
    
    @Override
    final String normalize(String fmt)
    {
        int num;
        // Integer.MIN_VALUE signals that the text is not a number
        if ((num = NumberFormatter.parseInt(fmt)) == Integer.MIN_VALUE)
            return "";
        return Integer.toString(num + 1);
    }
    
    @Override
    final TextSegment3 parseFormat(String token)
    {
        RegexMatch match;
        if (!(match = numberPattern.match(token)).isSuccess())
            return null;
        // Drops the trailing ')', e.g. "12)" gives "12", and keeps the whole match beside it.
        String text = match.getValue().substring(0, 0 + (match.getValue().length() - 1));
        return new TextSegment3(new String[] { text }, match.getValue());
    }
    
    @Override
    final String formatNumber(int number)
    {
        return "\0)";
    }
}
