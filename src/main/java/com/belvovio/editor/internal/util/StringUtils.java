/*
 * String comparison and StringBuilder helpers, with case-insensitive checks built on
 * StringHelper.compare or String.regionMatches.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StringUtils {

    public static boolean equalsOptionalCase(String a, String b, boolean ignoreCase) {
        return StringHelper.compare(a, b, ignoreCase) == 0;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringHelper.compare(a, b, true) == 0;
    }

    public static boolean isSameReference(String a, String b) {
        // Compares identity, so equal strings built separately can give false.
        return a == b;
    }

    public static boolean startsWithIgnoreCase(String text, String value) {
        return text.regionMatches(true, 0, value, 0, value.length());
    }

    public static boolean endsWithIgnoreCase(String text, String value) {
        int length = value.length();
        int srcLen = text.length();
        // Text shorter than the suffix is rejected early. For text Image.PNG and value .png, the
        // comparison starts at index 9 - 4 = 5.
        if (srcLen < length) {
            return false;
        }
        return text.regionMatches(true, srcLen - length, value, 0, length);
    }

    public static void replaceRange(StringBuilder text, int offset, int count, String value) {
        // StringBuilder.replace clamps the end to the length, so a count past the end replaces
        // through the last character.
        text.replace(offset, offset + count, value);
    }
    public static char[] toCharArray(StringBuilder builder) {
        char[] dest = new char[builder.length()];
        builder.getChars(0, dest.length, dest, 0);
        return dest;
    }

}
