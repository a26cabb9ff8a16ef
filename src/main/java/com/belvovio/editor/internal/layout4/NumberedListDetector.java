/*
 * Recognizes text that begins with decimal list numbers such as "1." or "1.2.3 " and splits that
 * prefix into its number parts. parseFormat scans with numberPattern, taking one number group per
 * match, and returns the parts with the trimmed prefix, or null when nothing qualifies. The class
 * also gives the number that follows a given one and builds dotted sequences that start from zero.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class NumberedListDetector extends NumberFormatParser
{
    private RegexPattern numberPattern;

    NumberedListDetector()
    {
        super(false, true, 0);
        // Matches digits followed by a dot, by a whitespace character, or by nothing further in
        // the text.
        this.numberPattern = new RegexPattern("^\\d+(\\.|\\s|(?!.))", 0);
    }

    @Override
    final boolean matches(final String text)
    {
        return "1".equals(text);
    }

    @Override
    final String normalize(final String text)
    {
        final int num = NumberFormatter.parseInt(text);
        if (num == Integer.MIN_VALUE)
        {
            return "";
        }
        // For example, "4" gives "5"; text that does not parse gives "".
        return Integer.toString(num + 1);
    }

    @Override
    final TextSegment3 parseFormat(final String original)
    {
        if (StringFormatter.isNullOrEmpty(original))
        {
            return null;
        }
        // A number with a leading zero is not treated as a list number.
        if (original.length() > 0 && original.charAt(0) == '0')
        {
            return null;
        }
        final ArrayList<String> listPart = new ArrayList<String>();
        char detectedSuffix = '\0';
        int len = 0;
        String text = original;
        RegexMatch match;
        // Collect leading number groups such as "1.2.3 "
        while ((match = this.numberPattern.match(text)).isSuccess())
        {
            // For "1.2. Intro" the loop takes "1." and then "2." and stops at " Intro", giving the
            // parts ["1","2"] and the prefix "1.2.". A match that ends in a digit, such as a bare
            // "12", keeps its last character.
            final char suffix = match.getValue().charAt(match.getValue().length() - 1);
            detectedSuffix = suffix;
            ListUtil.add(listPart, StringUtils.isDigit(suffix) ? match.getValue() : match.getValue().substring(0, 0 + match.getValue().length() - 1));
            len += match.getValue().length();
            text = StringFormatter.remove(text, 0, match.getLength());
            // A space after a group ends the scan, even if more numbers follow.
            if (StringUtils.endsWith(match.getValue(), " ", true))
            {
                break;
            }
        }
        if (listPart.size() == 0)
        {
            return null;
        }
        // Unless whitespace-terminated numbering is enabled, the last group must end with a dot.
        if (!this.getDetectNumberingWithWhitespaces() && detectedSuffix != '.')
        {
            return null;
        }
        final String[] separatedID = new String[listPart.size()];
        for (int i = 0; i < listPart.size(); ++i)
        {
            separatedID[i] = listPart.get(i);
        }
        return new TextSegment3(separatedID, StringFormatter.trim(original.substring(0, 0 + len)));
    }

    @Override
    final String formatNumber(final int listNumber)
    {
        String resultValue = "";
        for (int i = 0; i <= listNumber; ++i)
        {
            // Each pass appends the next number and a dot, so with formatInt giving plain digits,
            // 2 produces "0.1.2.".
            resultValue = StringFormatter.concat(resultValue, NumberFormatter.formatInt(i) + ".");
        }
        return resultValue;
    }
}
