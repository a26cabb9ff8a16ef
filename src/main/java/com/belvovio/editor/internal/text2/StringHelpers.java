/*
 * String checks for emptiness, substring search with optional case folding, and case-insensitive
 * equality.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StringHelpers
{
    private static final char[] SEMICOLON;
    private static final char[] COMMA;
    private static final char[] HEX_DIGITS;
    /**
     * A shared zero-length byte array.
     */
    public static final byte[] EMPTY_BYTES;

    public static boolean isNotEmpty(final String val)
    {
        // Both null and "" count as empty.
        return val != null && val.length() > 0;
    }

    public static boolean contains(String str, String val, final boolean ignoreCase)
    {
        // For a case-insensitive search, both strings are lowercased before the index lookup.
        if (ignoreCase)
        {
            str = StringHelper.toLower(str);
            val = StringHelper.toLower(val);
        }
        return StringHelper.indexOf(str, val) >= 0;
    }

    public static boolean equalsIgnoreCase(final String s1, final String s2)
    {
        // Delegates to CaseInsensitiveEquality, which compares through StringHelper with case
        // ignored.
        return CaseInsensitiveEquality.equalsIgnoreCase(s1, s2);
    }

    static {
        SEMICOLON    = new char[] { ';' };
        COMMA        = new char[] { ',' };
        HEX_DIGITS   = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        EMPTY_BYTES  = new byte[0];
    }
}
