package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * IntegerParser class provides a set of helper functions for integer type parsing
 * and padded integer formatting.
 */
public class IntegerParser {

    /**
     * Parsing style that stops at the first character which is not a digit of the base.
     */
    public static final int STOP_AT_NON_DIGIT = 8192;

    /**
     * Parses the string as an integer of the given base.
     *
     * @param s               the string
     * @param fromBase        the base to parse from
     * @param style           the style of parsing
     * @return the parsed value
     */
    public static long parseInt64(String s, int fromBase, int style) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        // Parses from index 0; the end position written into the temporary array is thrown away.
        return parseInt64(s, fromBase, style, new int[]{0});
    }

    /**
     * Parses a substring as an integer of the given base.
     *
     * @param s               the string
     * @param fromBase        the base to parse from
     * @param style           the style of parsing
     * @param start           holds the start index on input and the end of the parsed part on output
     * @return the parsed value
     */
    public static long parseInt64(String s, int fromBase, int style, int[] start) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        int end;
        int first = start[0];
        // Only a style exactly equal to STOP_AT_NON_DIGIT stops early. Any other value, including
        // one that combines that bit with others, parses to the end of the string, so trailing
        // non-digits make the parse throw.
        if (style == 8192) {
            end = findNumberEnd(s, fromBase, first);
        } else {
            end = s.length();
        }
        // A start index past the end of the string throws StringIndexOutOfBoundsException here.
        String str = s.substring(first, end);

        // The end index is stored before parsing, so the caller's index has already moved when
        // Long.parseLong throws on an empty or malformed substring.
        start[0] = end;
        // Throws NumberFormatException for an empty substring, a lone '-', or a value outside the
        // long range.
        return Long.parseLong(str, fromBase);
    }

    /**
     * Parses the string as an integer of the given base.
     *
     * @param s               the string
     * @param fromBase        the base to parse from
     * @param style           the style of parsing
     * @return the parsed value
     */
    public static int parseInt32(String s, int fromBase, int style) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return parseInt32(s, fromBase, style, new int[]{0});
    }

    /**
     * Parses a substring as an integer of the given base.
     *
     * @param s               the string
     * @param fromBase        the base to parse from
     * @param style           the style of parsing
     * @param start           holds the start index on input and the end of the parsed part on output
     * @return the parsed value
     */
    public static int parseInt32(String s, int fromBase, int style, int[] start) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        int end;
        int first = start[0];
        if (style == 8192) {
            end = findNumberEnd(s, fromBase, first);
        } else {
            end = s.length();
        }
        String str = s.substring(first, end);
        start[0] = end;
        // Integer.parseInt does not wrap. For example, "80000000" in base 16 is above
        // Integer.MAX_VALUE and throws.
        return Integer.parseInt(str, fromBase);
    }

    // Skips a leading minus sign and then all digits of the base.
    private static int findNumberEnd(String s, int fromBase, int first) {
        // Returns the index one past the last digit. For example, "12ab" in base 10 from 0 gives
        // 2, and "ff;" in base 16 gives 2.
        int last = first;
        if (s.charAt(0) == '-') {
            ++last;
        }
        while (last < s.length()) {
            // Character.digit accepts letter digits in either case, as well as non-ASCII digits.
            if (Character.digit(s.charAt(last), fromBase) != -1) {
                last++;
            } else {
                break;
            }
        }
        return last;
    }

    /**
     * Returns the value written in the given radix, left padded to the length using the specified
     * character as the filler character, or cut to its last characters if it is longer.
     *
     * @param value The input value.
     * @param radix The radix to write the value in.
     * @param length The length to pad to.
     * @param paddingChar The padding character.
     * @return A string of the length specified.
     */
    public static String toPaddedString(int value, int radix, int length, char paddingChar) {
        // Asserts run only with -ea. Without them, a length of 0 yields an empty string.
        assert (length > 0);
        // A negative value keeps its minus sign inside the padding: -5 in radix 10, length 3, '0'
        // gives "0-5".
        String s = Integer.toString(value, radix);
        return padLeft(s, length, paddingChar);
    }

    /**
     * Returns the value written in the given radix, left padded to the length using the specified
     * character as the filler character, or cut to its last characters if it is longer.
     *
     * @param value The input value.
     * @param radix The radix to write the value in.
     * @param length The length to pad to.
     * @param paddingChar The padding character.
     * @return A string of the length specified.
     */
    public static String toPaddedString(long value, int radix, int length, char paddingChar) {
        assert (length > 0);
        String s = Long.toString(value, radix);
        return padLeft(s, length, paddingChar);
    }

    /**
     * Example: "ff" with length 4 and '0' gives "00ff". "123456" with length 4 gives "3456".
     */
    private static String padLeft(String value, int length, char paddingChar) {
        int inputLength = value.length();
        if (inputLength == length) {
            return value;
        } else if (inputLength < length) {
            StringBuilder sb = new StringBuilder(length);
            sb.append(StringHelper.repeat(paddingChar, length - inputLength)).append(value);
            return sb.toString();
        } else {
            // if the value is longer than length, keep only its last
            // length characters
            return value.substring(inputLength - length, inputLength);
        }
    }

}
