/*
 * Tests and builds path and URI strings. It detects drive-letter and double-backslash paths, joins
 * a base and a child with the separator the base already uses, and percent-escapes a fixed set of
 * characters. escapeUriIfNeeded returns rooted paths unchanged. It escapes other strings only when
 * they contain an unsafe character or a '%' not followed by two hex digits.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UriHelper {
    private static final char[] unsafeChars = new char[] { ' ', '<', '>', '{', '}', '|', '^', '[', ']', '`', '"' };
    private static final char[] pathSeparators = new char[] { '/', '\\' };

    public static boolean isRooted(String value) {
        return isWindowsDrivePath(value) || isUncPath(value);
    }

    public static boolean isWindowsDrivePath(String value) {
        // Needs at least three chars: a letter, a colon, then either slash. "C:\x" and "c:/"
        // match; "C:" does not.
        return value.length() > 2 && isAsciiLetter(value.charAt(0)) && value.charAt(1) == ':' && (value.charAt(2) == '\\' || value.charAt(2) == '/');
    }

    public static boolean isUncPath(String value) {
        return StringHelper.startsWith(value, "\\\\");
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * An empty base returns appended alone. A base containing any backslash is joined with a
     * backslash, otherwise with a slash, added only if the base doesn't already end with it: "a\b"
     * + "c" gives "a\b\c", and "x/" + "y" gives "x/y".
     */
    public static String combinePath(String basePath, String appended) {
        if (!ArgumentGuard.isNotEmpty(basePath))
        {
            return appended;
        }

        String pathSeparator;
        if (StringHelper.indexOf(basePath, "\\") != -1)
        {
            pathSeparator = "\\";
        }
        else
        {
            pathSeparator = "/";
        }

        if (StringHelper.endsWith(basePath, pathSeparator))
        {
            return StringHelper.concat(new String[]{basePath, appended});
        }
        else
        {
            return StringHelper.concat(new String[]{basePath, pathSeparator, appended});
        }
    }

    public static boolean isFragment(String url) {
        return StringHelper.startsWith(url, "#");
    }

    public static String escapeUriIfNeeded(String url) {
        return needsEscaping(url) ? escapeUri(url) : url;
    }

    public static String escapeUri(String url) {
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (isReservedChar(c)) {
                appendEscaped(sb, c);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    private static boolean isReservedChar(char c) {
        // Same set as unsafeChars plus '%', so once escaping starts, even a '%' that already
        // begins a valid sequence is escaped.
        return StringHelper.indexOfChar(" <>{}|^[]`\"%", c) >= 0;
    }

    private static boolean needsEscaping(String url) {
        if (!ArgumentGuard.isNotEmpty(url)) {
            return false;
        }

        // Rooted paths are never escaped, even when they contain spaces.
        if (isWindowsDrivePath(url) || isUncPath(url)) {
            return false;
        }

        if (StringHelper.indexOfAny(url, unsafeChars) >= 0) {
            return true;
        }

        for (int i = 0; i < url.length(); i++) {
            // A '%' among the last two characters has fewer than two chars after it and is not
            // checked: "a%2" does not trigger escaping, but "a%zz" does.
            if (url.charAt(i) == '%' && i + 2 < url.length() && !isEscapeSequence(StringHelper.substring(url, i, 3))) {
                return true;
            }
        }

        return false;
    }

    private static boolean isEscapeSequence(String text) {
        return text.length() == 3 && text.charAt(0) == '%' && ArgumentGuard.isHexDigit(text.charAt(1)) && ArgumentGuard.isHexDigit(text.charAt(2));
    }

    private static void appendEscaped(TextBuilder2 sb, char c) {
        sb.append('%');
        // The byte cast keeps only the low eight bits of c; byteToHexChars supplies the characters
        // after the '%'.
        sb.append(new String(ArgumentGuard.byteToHexChars((byte)c)));
    }
}
