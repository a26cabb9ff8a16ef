/*
 * Parses a long from a string, starting at a cursor held in index[0], and moves the cursor to
 * where parsing stopped. With option 0x2000 only the leading digits are read. For example,
 * "123abc" in radix 10 from index 0 returns 123 and sets index[0] to 3.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class LongStringParser
{

    public static long parseLongAt(String str, int radix, int options,
            int[] index)
    {
        if (str == null)
            throw new ArgumentNullException("s");

        int start = index[0];
        int end;
        // with these options only the leading run of digits is parsed
        if (options == 0x2000)
            end = findDigitsEnd(str, radix, start);
        else
            end = str.length();

        String number = str.substring(start, end);
        // The cursor moves before Long.parseLong runs, so it has already moved if parsing throws
        // NumberFormatException.
        index[0] = end;

        return Long.parseLong(number, radix);
    }

    private static int findDigitsEnd(String str, int radix, int start)
    {
        int i = start;
        if (str.charAt(0) == '-')
            ++i;

        // Character.digit returns -1 for any char that is not a digit in the radix, which ends the
        // run.
        while (i < str.length() && Character.digit(str.charAt(i), radix) != -1)
            ++i;

        return i;
    }
}
