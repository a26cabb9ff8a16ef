package com.belvovio.editor.internal.c.a.s.internal.regex;

/**
 * Rewrites the backslash escapes of a regular expression pattern.
 */
public class RegexEscaper
{
    /**
     * Rewrites the backslash escapes of the specified pattern: a doubled backslash is kept doubled,
     * a backslash followed by w becomes an explicit Unicode word-character class, any other escape
     * is kept, and a trailing single backslash is kept.
     *
     * @param input The pattern to rewrite.
     * @return The rewritten pattern.
     */
    public static final String escape(String input)
    {
        int bufferSize = input.length();
        for (int i = 0; i < input.length(); i++)
        {
            if (input.charAt(i) == '\\')
            {
                // Reserves 100 extra characters per backslash, which covers the 67-character class
                // that replaces each \w. The capacity is only a hint, and the buffer still grows
                // if needed.
                bufferSize += 100;
            }
        }
        StringBuffer buffer = new StringBuffer(bufferSize);

        int state = 0; // 1 - there is a backslash

        for (int i = 0; i < input.length(); i++)
        {
            int c = input.codePointAt(i);
            // A code point above 0xFFFF takes two chars, so the low surrogate is skipped here.
            if (input.codePointAt(i) > 0xFFFF)
            {
                i++;
            }
            if (state == 0)
            {
                if (c == '\\')
                {
                    state = 1;
                }
                else
                {
                    buffer.append(Character.toChars(c));
                }
            }
            else
            {
                if (c == '\\')
                {
                    state = 0;
                    // Two backslashes in a row are written back as the same escaped backslash
                    // pair.
                    buffer.append("\\\\");
                }
                else
                {
                    switch (c)
                    {
                        case 'w':
                            // Matches Unicode letters, marks, decimal digits, letter numbers,
                            // connector punctuation, and enclosed-alphanumeric symbols. For
                            // example, "a\w" becomes "a" followed by this class.
                            buffer.append("[\\p{L}\\p{M}\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                            break;

                        default:
                            buffer.append('\\');
                            buffer.append(Character.toChars(c));
                            break;
                    }
                    state = 0;
                }
            }
        }
        // A pattern ending in a single backslash keeps that backslash.
        if (state != 0)
        {
            buffer.append('\\');
        }


        return buffer.toString();
    }
}
