package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Text and character predicates used by the document model; the .NET string members stand in
 * StringHelper.
 */
public class StringUtils extends StringHelper {
    protected StringUtils() {
    }

    /** True when the value is neither null nor empty. */
    public static boolean hasText(String value) {
        return value != null && value.length() > 0;
    }

    /** True when the value holds a character that the ANSI code page (Windows-1252) cannot encode. */
    public static boolean isUnicodeString(String value) {
        return value != null && !java.nio.charset.Charset.forName("windows-1252").newEncoder().canEncode(value);
    }

    /** Whether part occurs in value, comparing exactly or, when caseSensitive is false, ignoring case. */
    public static boolean contains(String value, String part, boolean caseSensitive) {
        if (caseSensitive) {
            return value.contains(part);
        }
        return value.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT));
    }

    public static boolean isNotEmpty(String value) {
        return hasText(value);
    }

    public static boolean isNotNullOrEmpty(String value) {
        return hasText(value);
    }

    public static boolean hasValue(String value) {
        return hasText(value);
    }

    public static boolean hasContent(String value) {
        return hasText(value);
    }

    public static boolean hasChars(String value) {
        return hasText(value);
    }

    /**
     * The check that a name has text: true when it is neither null nor empty. It throws nothing;
     * the callers drop the result, as the source's debug assertion did.
     */
    public static boolean validate(String value) {
        return hasText(value);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
    }

    public static boolean namesEqual(String a, String b) {
        return areEqual(a, b);
    }

    /** The first maxLength characters, or the value itself when it is not longer. */
    public static String truncate(String value, int maxLength) {
        return value == null || value.length() <= maxLength ? value : value.substring(0, maxLength);
    }

    public static boolean isDigit(char c) {
        return Character.isDigit(c);
    }

    public static boolean isDigit(int codePoint) {
        return Character.isDigit(codePoint);
    }

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    public static boolean isLetter(int codePoint) {
        return Character.isLetter(codePoint);
    }

    public static boolean isLetterOrDigit(char c) {
        return Character.isLetterOrDigit(c);
    }

    /** .NET char.IsWhiteSpace: space separators plus tab, line breaks, U+0085 and U+00A0. */
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }

    /** True for null, empty or all white space. */
    public static boolean isWhitespace(String value) {
        return isNullOrWhiteSpace(value);
    }

    public static boolean isHexDigit(char c) {
        return hexValue(c) >= 0;
    }

    /** The value of a hexadecimal digit, or -1 when the character is none. */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    public static int hexDigitValue(char c) {
        return hexValue(c);
    }

    public static char toLower(char c) {
        return Character.toLowerCase(c);
    }

    public static char toLowerCase(char c) {
        return Character.toLowerCase(c);
    }

    /** ArgumentNullException when null, ArgumentException when empty; returns the value. */
    public static String requireNotEmpty(String value) {
        return MapUtil.requireNotEmpty(value, "value");
    }

    /** The value without leading and trailing white space, in lower case (invariant). */
    public static String trimLower(String value) {
        return toLowerInvariant(trim(value));
    }

    /** The index of the first white-space character (.NET char.IsWhiteSpace), or -1. */
    public static int indexOfWhitespace(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (isWhitespace(value.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first character that is not white space (.NET char.IsWhiteSpace), or -1. */
    public static int indexOfNonWhitespace(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!isWhitespace(value.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first character from start on that is not c, or -1. */
    public static int indexOfNot(String value, char c, int start) {
        for (int i = start; i < value.length(); i++) {
            if (value.charAt(i) != c) {
                return i;
            }
        }
        return -1;
    }

    /** The text without up to indent leading spaces (a fenced code line loses the fence's indent). */
    public static String removeIndent(String text, int indent) {
        int i = 0;
        while (i < indent && i < text.length() && text.charAt(i) == ' ') {
            i++;
        }
        return text.substring(i);
    }

    /** The two upper-case hex digits of the byte (as quoted-printable writes "=XX"). */
    public static char[] toHexDigits(byte value) {
        final String digits = "0123456789ABCDEF";
        return new char[] { digits.charAt((value >> 4) & 0xF), digits.charAt(value & 0xF) };
    }

    /** The number of white-space characters (.NET char.IsWhiteSpace) the value starts with. */
    public static int countLeading(String value) {
        int i = 0;
        while (i < value.length() && isWhitespace(value.charAt(i))) {
            i++;
        }
        return i;
    }
}
