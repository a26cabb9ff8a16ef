/*
 * Converts between non-negative integers and strings in a base-32 alphabet made of the digits
 * followed by uppercase A to V.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class Base32Util
{

    /**
     * Only 0-9 and A-V are accepted. The result is set to 0 first, so it stays 0 on failure. For
     * example, "1V" gives 1*32+31 = 63. Values above Integer.MAX_VALUE fail, and an empty string
     * returns true with 0.
     */
    static boolean tryParseBase32(String text, RefInt result)
    {
        result.set(0);
        long value = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int digit = base32Value(text.charAt(i));
            if (digit == -1)
                return false;

            value = (value << 5) + digit;
            if (value > Integer.MAX_VALUE)
                return false;
        }

        result.set((int) value);
        return true;
    }

    /**
     * At least one digit is produced, so 0 gives "0". The result is left-padded with '0' to
     * minLength; for example, 63 with minLength 4 gives "001V".
     */
    static String toBase32Padded(long value, int minLength)
    {
        StringBuilder sb = new StringBuilder();
        do
        {
            sb.insert(0, BASE32_DIGITS[(int) (value % BASE32_DIGITS.length)]);
        }
        while ((value /= BASE32_DIGITS.length) > 0);

        while (sb.length() < minLength)
            sb.insert(0, '0');

        return sb.toString();
    }

    private static int base32Value(char c)
    {
        if (c >= '0' && c <= '9')
            return c - '0';

        if (c >= 'A' && c <= 'V')
            return c - 'A' + 10;

        return -1;
    }

    private static char[] BASE32_DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUV".toCharArray();

}
