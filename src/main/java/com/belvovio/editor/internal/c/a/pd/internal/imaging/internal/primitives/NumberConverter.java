/*
 * Parses int and long values in any radix from a string, optionally from a cursor position and
 * stopping at the first non-digit. It also formats numbers to a fixed width, padding on the left
 * or cutting on the left. The charsProcessed overloads share one int array as an in/out cursor, so
 * successive calls can walk through a string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class NumberConverter {
    /**
     * Only an exact match of styles with this value limits the parse to the digit run; no bit test
     * is done.
     */
    public static final int DIGITS_ONLY = 0x2000;

    public static long parseLong(String s, int radix, int styles) {
        if (s == null)
            throw new ArgumentNullException("s");
        return parseLong(s, radix, styles, new int[] {0});
    }

    /**
     * charsProcessed[0] gives the start index on entry and holds the stop index on return. For
     * "12ab" in radix 10 with DIGITS_ONLY from 0, this returns 12 with the cursor at 2; in radix
     * 16 all four chars are digits, giving 0x12ab = 4779 with the cursor at 4.
     */
    public static long parseLong(String s, int radix, int styles, int[] charsProcessed) {
        if (s == null)
            throw new ArgumentNullException("s");
        int startIndex = charsProcessed[0];
        int stopIndex = (styles == DIGITS_ONLY) ? findDigitsEnd(s, radix, startIndex) : s.length();
        s = s.substring(startIndex, stopIndex);
        // The cursor is advanced before Long.parseLong runs, so if the substring is empty or
        // malformed, the NumberFormatException leaves the cursor already moved.
        charsProcessed[0] = stopIndex;
        return Long.parseLong(s, radix);
    }

    /** Int32.Parse: the decimal number the whole text holds. */
    public static int parseInt(String s) {
        return parseInt(s, 10, 0);
    }

    public static int parseInt(String s, int radix, int styles) {
        if (s == null)
            throw new ArgumentNullException("s");
        return parseInt(s, radix, styles, new int[] {0});
    }

    public static int parseInt(String s, int radix, int styles, int[] charsProcessed) {
        if (s == null)
            throw new ArgumentNullException("s");
        int startIndex = charsProcessed[0];
        int stopIndex = (styles == DIGITS_ONLY) ? findDigitsEnd(s, radix, startIndex) : s.length();
        s = s.substring(startIndex, stopIndex);
        charsProcessed[0] = stopIndex;
        return Integer.parseInt(s, radix);
    }

    // Returns the index just past the run of digits (and a leading minus sign) starting at startIndex.
    private static int findDigitsEnd(String s, int radix, int startIndex) {
        int stopIndex = startIndex;
        if (s.charAt(0) == '-')
            stopIndex++;
        while (stopIndex < s.length() && Character.digit(s.charAt(stopIndex), radix) != -1)
            stopIndex++;
        return stopIndex;
    }

    public static String formatPadded(int value, int radix, int digits, char padChar) {
        // The assert is checked only when assertions are enabled at run time.
        assert digits > 0;

        return padLeft(Integer.toString(value, radix), digits, padChar);
    }

    public static String formatPadded(long value, int radix, int digits, char padChar) {
        assert digits > 0;

        return padLeft(Long.toString(value, radix), digits, padChar);
    }

    /**
     * Shorter text gets pad characters prefixed, and longer text keeps only its rightmost digits.
     * formatPadded(255, 16, 4, '0') gives "ff", padded to "00ff", and formatPadded(12345, 10, 3,
     * '0') gives "345".
     */
    private static String padLeft(String s, int digits, char padChar) {
        int length = s.length();
        if (length == digits)
            return s;
        else if (length < digits) {
            int numPaddingChars = digits - length;
            return StringUtils.repeat(padChar, numPaddingChars) + s;
        }
        else
            return s.substring(length - digits, length);
    }
}
