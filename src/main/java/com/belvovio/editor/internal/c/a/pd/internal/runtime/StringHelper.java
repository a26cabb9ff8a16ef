package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * String functions of the script runtime this code was ported from: a length given as null runs to
 * the end of the string, and positions and lengths past the end are clamped, as String.prototype.substr
 * does.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** substr(start, length): a negative start counts from the end; a null length runs to the end. */
    public static String substr(String s, int start, Integer length) {
        int n = s.length();
        int from = start < 0 ? Math.max(n + start, 0) : Math.min(start, n);
        int count = length == null ? n - from : Math.min(Math.max(length, 0), n - from);
        return s.substring(from, from + count);
    }

    /** Same as substr: the second number is a length. */
    public static String substring(String s, int start, Integer length) {
        return substr(s, start, length);
    }

    /** The character at the index as a string; "" when the index is outside the string. */
    public static String charAt(String s, int index) {
        return index < 0 || index >= s.length() ? "" : String.valueOf(s.charAt(index));
    }

    /** The UTF-16 code unit at the index; -1 stands for the script's NaN outside the string. */
    public static int charCodeAt(String s, int index) {
        return index < 0 || index >= s.length() ? -1 : s.charAt(index);
    }

    /** indexOf(search, fromIndex): a null fromIndex starts at 0. */
    public static int indexOf(String s, String search, Integer fromIndex) {
        int from = fromIndex == null ? 0 : Math.min(Math.max(fromIndex, 0), s.length());
        return s.indexOf(search, from);
    }

    /** split(separator): every part, empty ones included; an empty separator splits into characters. */
    public static ObjectList<String> split(String s, String separator) {
        ObjectList<String> parts = new ObjectList<String>();
        if (separator.length() == 0) {
            for (int i = 0; i < s.length(); i++) {
                parts.push(String.valueOf(s.charAt(i)));
            }
            return parts;
        }
        int start = 0;
        int hit;
        while ((hit = s.indexOf(separator, start)) >= 0) {
            parts.push(s.substring(start, hit));
            start = hit + separator.length();
        }
        parts.push(s.substring(start));
        return parts;
    }

    /** The parts around each separator, as split; the callers join them back with a replacement. */
    public static ObjectList<String> wrap(String s, String separator) {
        return split(s, separator);
    }
}
