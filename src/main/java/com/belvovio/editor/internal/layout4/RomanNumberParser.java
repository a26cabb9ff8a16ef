/*
 * Recognises Roman numerals in upper case (style 1) or lower case (style 2), followed by a
 * separator character. parseFormat splits a label into the numeral and its trimmed text, after
 * checking the numeral against the style's regex. normalize returns the numeral one step higher by
 * converting to an integer with fromRoman and back with toRoman.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;

class RomanNumberParser extends NumberFormatParser
{
    private char[] letterSet;
    private char separator;
    private com.belvovio.editor.internal.support.internal.RegexPattern pattern;
    private int style;

    RomanNumberParser(char[] letterSet, char separator, int numberStyle)
    {
        super(false, false, numberStyle);
        // letterSet must be non-null; parseFormat and matches both read it.
        if (letterSet == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: letterSet");
        this.letterSet = letterSet;
        this.separator = separator;
        this.style = numberStyle;
        switch (numberStyle)
        {
            case 1:
                this.pattern = new com.belvovio.editor.internal.support.internal.RegexPattern("(?=[MDCLXVI])M*(C[MD]|D?C{0,3})(X[CL]|L?X{0,3})(I[XV]|V?I{0,3})", 0); 
                break;
            case 2:
                this.pattern = new com.belvovio.editor.internal.support.internal.RegexPattern("(?=[mdclxvi])m*(c[md]|d?c{0,3})(x[cl]|l?x{0,3})(i[xv]|v?i{0,3})", 0);
                break;
            default:
                throw new IllegalArgumentException("numberStyle");
        }
    }

    /**
     * Returns null for an empty string, for a character outside letterSet before the separator, or
     * when no separator occurs. Example with separator '.': "XII. item" yields the numeral "XII"
     * and the label "XII.".
     */
    @Override
    final TextSegment3 parseFormat(String s)
    {
        if (s.length() == 0)
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == separator)
                return buildSegment(s, i, stringBuilder.toString());            
            if (com.belvovio.editor.internal.support.internal.ArrayUtil2.indexOf(letterSet, c, 0, letterSet.length) == -1)
                return null;
            stringBuilder.append(c);
        }
        return null;
    }

    private TextSegment3 buildSegment(String s, int i, String romanChars)
    {
        if (!matchesPattern(romanChars))
            return null;
        // The substring ends one past the separator's index, so the label keeps the separator.
        String s1 = s.substring(0, 0 + (i + 1));
        return new TextSegment3(romanChars, com.belvovio.editor.internal.support.internal.StringFormatter.trim(s1));
    }

    /**
     * Example: "IX" is 9, so the result is "X", or "x" in lower-case style; a string the pattern
     * rejects gives "".
     */
    @Override
    final String normalize(String s)
    {
        if (matchesPattern(s))
            return nextRoman(s);
        return "";
    }

    /**
     * The argument is not used; the result is a NUL character followed by the separator.
     */
    @Override
    final String formatNumber(int i)
    {
        return new StringBuilder(new Character('\0').toString()).append(separator).toString();
    }

    /**
     * Only the first character is checked, against the first entry of letterSet.
     */
    @Override
    final boolean matches(String s)
    {
        if (s.length() != 0 && s.charAt(0) == letterSet[0])
            return true;
        return false;
    }

    private boolean matchesPattern(String s)
    {
        return pattern.isMatch(s);
    }

    private String nextRoman(String s)
    {
        return toRoman(fromRoman(s) + 1);
    }

    private static int fromRoman(String s)
    {
        HashMap<Character, Integer> dictionary;
        (dictionary = new HashMap<Character, Integer>()).put('I', 1);
        dictionary.put('V', 5);
        dictionary.put('X', 10);
        dictionary.put('L', 50);
        dictionary.put('C', 100);
        dictionary.put('D', 500);
        dictionary.put('M', 1000);
        // Upper-casing lets lower-case numerals use the same table; any other character has no
        // entry, and unboxing the missing value throws NullPointerException.
        s = s.toUpperCase();
        int i = 0;
        int j = 0;
        for (int k = 0; k < s.length(); k++)
        {
            // A numeral followed by a larger one is held back and subtracted from that one
            int num2 = dictionary.get(s.charAt(k)) - j;
            if (k < s.length() - 1 && num2 + j < dictionary.get(s.charAt(k + 1)))
            {
                j = num2;
            }
            else
            {
                i += num2;
                j = 0;
            }
        }
        return i;
    }

    private String toRoman(int i)
    {
        int[] numArray = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
        String[] strArray = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
        StringBuilder stringBuilder = new StringBuilder();
        // Greedy subtraction over the descending table: 14 takes X and then IV, and 0 gives an
        // empty string.
        for (int j = 0; j < 13 && i != 0; j++)
            while (i >= numArray[j])
            {
                i -= numArray[j];
                com.belvovio.editor.internal.support.internal.MapUtil.append(stringBuilder, strArray[j]);
            }
        // The constructor allows only styles 1 and 2, so any other style here is 2 and the result
        // is lowered.
        if (style == 1)
            return stringBuilder.toString();
        return stringBuilder.toString().toLowerCase();
    }
}
