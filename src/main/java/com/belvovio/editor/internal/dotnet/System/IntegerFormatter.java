package com.belvovio.editor.internal.dotnet.System;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Parses digit runs in a given radix and pads or trims radix strings to a fixed width.
 */
public class IntegerFormatter {
    /**
     * Acts as a flag. Passing exactly this value selects scanning of the leading digit run; it is
     * not applied as a length limit.
     */
    public static final int MaxChunkLength = 8192;

    /**
     * Parse a chunk of digits of specified radix, starting at the beginning of string {@code s}
     *
     * @param s - input string
     * @param radix - radix
     * @param maxChunkLength If equal to {@link #MaxChunkLength}, only the leading run of digits
     *                       is parsed; any other value causes the whole source string to be used.
     * @return parsed long value.
     */
    public static long parseLong(String s, int radix, int maxChunkLength) {
        if (s == null) {
            throw new ArgumentNullException2("s");
        }
        return parseLong(s, radix, maxChunkLength, new int[] { 0 });
    }

    /**
     * hexEndIndex is both input and output. The start is read from [0] and the end is written
     * back, so repeated calls walk through s chunk by chunk. For example, "1Fzz" in radix 16
     * yields 31 and sets [0] to 2.
     */
    public static long parseLong(String s, int radix, int maxChunkLength, int[] hexEndIndex) {
        if (s == null) {
            throw new ArgumentNullException2("s");
        }
        final int startIndex = hexEndIndex[0];
        int endIndex;
        if (maxChunkLength == MaxChunkLength) {
            endIndex = scanDigitsEnd(s, radix, startIndex);
        } else {
            endIndex = s.length();
        }
        // An empty chunk or a value beyond the long range makes Long.parseLong throw
        // NumberFormatException.
        String hexString = s.substring(startIndex, endIndex);
        // The end index is written back before parsing, so it has already advanced when the parse
        // throws.
        hexEndIndex[0] = endIndex;
        return Long.parseLong(hexString, radix);
    }

    /**
     * Parse a chunk of digits of specified radix, starting at the beginning of string {@code s}
     *
     * @param s - input string
     * @param radix - radix
     * @param maxChunkLength If equal to {@link #MaxChunkLength}, only the leading run of digits
     *                       is parsed; any other value causes the whole source string to be used.
     * @return parsed integer value.
     */
    public static int parseInt(String s, int radix, int maxChunkLength) {
        if (s == null) {
            throw new ArgumentNullException2("s");
        }
        return parseInt(s, radix, maxChunkLength, new int[] { 0 });
    }

    /**
     * Same contract as the long version, limited to the int range.
     */
    public static int parseInt(String s, int radix, int maxChunkLength, int[] hexEndIndex) {
        if (s == null) {
            throw new ArgumentNullException2("s");
        }
        final int startIndex = hexEndIndex[0];
        int endIndex;
        if (maxChunkLength == MaxChunkLength) {
            endIndex = scanDigitsEnd(s, radix, startIndex);
        } else {
            endIndex = s.length();
        }
        String hexString = s.substring(startIndex, endIndex);
        hexEndIndex[0] = endIndex;
        return Integer.parseInt(hexString, radix);
    }

    private static int scanDigitsEnd(String s, int radix, int startIndex) {
        int index = startIndex;
        // A leading minus sign is kept in the chunk so that the parser sees the sign. An empty s
        // throws StringIndexOutOfBoundsException here.
        if (s.charAt(0) == '-') {
            ++index;
        }
        for (; index < s.length(); ++index) {
            // Character.digit returns -1 for any character that is not a digit in this radix,
            // which ends the run.
            if (Character.digit(s.charAt(index), radix) == -1) {
                break;
            }
        }

        return index;
    }

    /**
     * Negative values keep their minus sign. For example, -1 in radix 16 is "-1" before padding.
     */
    public static String padLeft(int value, int radix, int partSize, char c) {
        // Checked only when assertions are enabled.
        assert partSize > 0;
        String str = Integer.toString(value, radix);
        return padString(str, partSize, c);
    }

    public static String padLeft(long value, int radix, int partSize, char c) {
        assert partSize > 0;
        String str = Long.toString(value, radix);
        return padString(str, partSize, c);
    }

    /**
     * The result always has exactly partSize characters. For example, "f" with width 4 and '0'
     * gives "000f", and "abc" with width 2 keeps the rightmost "bc".
     */
    private static String padString(String str, int partSize, char c) {
        final int inputSize = str.length();

        if (inputSize == partSize) {
            return str;
        } else if (inputSize < partSize) {
            return StringUtil.repeat(c, partSize - inputSize) + str;
        } else {
            return str.substring(inputSize - partSize, inputSize);
        }
    }

}
