package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * The .NET string helpers under the name this code imports; the shared members stand in StringHelper.
 */
public class StringFormatter extends StringHelper {
    protected StringFormatter() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
    }

    /**
     * The check that a name stands in its key form (callers pass normalize(name) as expected):
     * true when both are equal. It throws nothing; the callers drop the result, as the source's
     * debug assertion did.
     */
    public static boolean checkName(String name, String expected) {
        return areEqual(name, expected);
    }

    /** True when part occurs in value, compared as the StringComparison2 code says. */
    public static boolean containsText(String value, String part, short comparison) {
        return contains(value, part, comparison);
    }

    /** The text after the first c, or the whole value when c does not occur. */
    public static String substringAfter(String value, char c) {
        return value.substring(value.indexOf(c) + 1);
    }

    /** The text before the first c, or the whole value when c does not occur. */
    public static String substringBefore(String value, char c) {
        int index = value.indexOf(c);
        return index < 0 ? value : value.substring(0, index);
    }

    /**
     * The XML Schema "collapse" of white space: tab, CR and LF become spaces, runs of spaces become
     * one, and leading and trailing spaces go.
     */
    public static String collapseWhitespace(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }
        int end = sb.length();
        if (end > 0 && sb.charAt(end - 1) == ' ') {
            sb.setLength(end - 1);
        }
        return sb.toString();
    }

    /** The value without any of the given characters. */
    public static String removeChars(String value, char... chars) {
        String removed = new String(chars);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            if (removed.indexOf(value.charAt(i)) < 0) {
                sb.append(value.charAt(i));
            }
        }
        return sb.toString();
    }

    /** True when the value is plain text, not markup: its first non-blank character is not '<'. */
    public static boolean isPlainText(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!Character.isWhitespace(c)) {
                return c != '<';
            }
        }
        return true;
    }

    /** The value with each line break (CR LF, CR or LF) replaced by newLine. */
    public static String replaceNewlines(String value, String newLine) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\r' || c == '\n') {
                if (c == '\r' && i + 1 < value.length() && value.charAt(i + 1) == '\n') {
                    i++;
                }
                sb.append(newLine);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
