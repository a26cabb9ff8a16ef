package com.belvovio.editor.internal.c.a.pd.internal.chars;

/**
 * ASCII character classes of a code point (code points outside ASCII belong to none of them).
 */
public final class AsciiCharClass {
    private AsciiCharClass() {
    }

    /** '0'..'7'. */
    public static boolean isOctalDigit(int c) {
        return c >= '0' && c <= '7';
    }

    /** '0'..'9'. */
    public static boolean isDecimalDigit(int c) {
        return c >= '0' && c <= '9';
    }

    /** '0'..'9', 'A'..'F', 'a'..'f'. */
    public static boolean isHexDigit(int c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
    }

    /** '0'..'9' (the same test as isDecimalDigit). */
    public static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    /** '0'..'9' (the same test as isDecimalDigit). */
    public static boolean isAsciiDigit(int c) {
        return c >= '0' && c <= '9';
    }

    /** 'A'..'Z', 'a'..'z'. */
    public static boolean isAsciiLetter(int c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /** 'A'..'Z', 'a'..'z' (the same test as isAsciiLetter). */
    public static boolean isLetter(int c) {
        return isAsciiLetter(c);
    }

    /** An ASCII letter or digit. */
    public static boolean isAsciiAlphanumeric(int c) {
        return isAsciiLetter(c) || isDigit(c);
    }

    /** The value 0..15 of a hex digit, or -1 for any other character. */
    public static int hexValue(int c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        return -1;
    }

    /** True when c lies within [min, max], both ends included. */
    public static boolean isInRange(int c, int min, int max) {
        return c >= min && c <= max;
    }

    /** True when c is first or second. */
    public static boolean isEither(int c, int first, int second) {
        return c == first || c == second;
    }

    /** True when c is first or second (the same test as isEither). */
    public static boolean matchesEither(int c, int first, int second) {
        return isEither(c, first, second);
    }

    /** True when c is one of the given characters. */
    public static boolean isOneOf(int c, int... chars) {
        for (int ch : chars) {
            if (c == ch) {
                return true;
            }
        }
        return false;
    }

    /** True when c is one of the given characters (the same test as isOneOf). */
    public static boolean isAnyOf(int c, int... chars) {
        return isOneOf(c, chars);
    }

    /** True when c is one of the given characters (the same test as isOneOf). */
    public static boolean matchesAny(int c, int... chars) {
        return isOneOf(c, chars);
    }

    /** One of the 32 ASCII punctuation characters (the CommonMark set); -1 for the end is none. */
    public static boolean isAsciiPunctuation(int c) {
        return (c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`') || (c >= '{' && c <= '~');
    }

    /** ASCII whitespace: space, tab, line feed, form feed, carriage return (the CSS and HTML set). */
    public static boolean isWhitespace(int c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r';
    }

    /** A CSS newline: line feed, carriage return, form feed. */
    public static boolean isNewline(int c) {
        return c == '\n' || c == '\r' || c == '\f';
    }

    /** Tab, line feed or carriage return (the characters a URL parser strips from its input). */
    public static boolean isAsciiTabOrNewline(int c) {
        return c == '\t' || c == '\n' || c == '\r';
    }

    /** A C0 control: U+0000..U+001F. */
    public static boolean isControl(int c) {
        return c >= 0 && c <= 0x1F;
    }

    /** A C0 control or space: U+0000..U+0020 (what a URL parser trims from both ends of its input). */
    public static boolean isC0ControlOrSpace(int c) {
        return c >= 0 && c <= 0x20;
    }

    /** A CSS non-printable code point: U+0000..U+0008, U+000B, U+000E..U+001F, U+007F. */
    public static boolean isNonPrintable(int c) {
        return (c >= 0 && c <= 8) || c == 0x0B || (c >= 0x0E && c <= 0x1F) || c == 0x7F;
    }

    /** A surrogate code point U+D800..U+DFFF. */
    public static boolean isSurrogate(int c) {
        return c >= 0xD800 && c <= 0xDFFF;
    }

    /** A CSS name-start code point: an ASCII letter, '_', or any code point at or above U+0080. */
    private static boolean isNameStart(int c) {
        return isAsciiLetter(c) || c == '_' || c >= 0x80;
    }

    /** A CSS name code point: a name-start code point, an ASCII digit or '-'. */
    public static boolean isNameChar(int c) {
        return isNameStart(c) || isDigit(c) || c == '-';
    }

    /** A CSS valid escape: a backslash not followed by a newline or the end of the stream (-1). */
    public static boolean isValidEscape(int current, int next) {
        return current == '\\' && next != -1 && !isNewline(next);
    }

    /** True when the three code points would start a CSS identifier. */
    public static boolean startsIdentifier(int current, int ahead1, int ahead2) {
        if (current == '-') {
            return isNameStart(ahead1) || ahead1 == '-' || isValidEscape(ahead1, ahead2);
        }
        return isNameStart(current) || isValidEscape(current, ahead1);
    }

    /** A URL forbidden host code point (U+0025 '%' included; the opaque-host parser excepts it itself). */
    public static boolean isForbiddenHost(int c) {
        switch (c) {
            case 0x00: case '\t': case '\n': case '\r': case ' ': case '#': case '%': case '/': case ':':
            case '<': case '>': case '?': case '@': case '[': case '\\': case ']': case '^': case '|':
                return true;
            default:
                return false;
        }
    }

    /**
     * A URL code point: an ASCII letter or digit, one of !$&'()*+,-./:;=?@_~, or a code point from U+00A0 to
     * U+10FFFF that is neither a surrogate nor a noncharacter.
     */
    public static boolean isValidUrlChar(int c) {
        if (isAsciiAlphanumeric(c) || "!$&'()*+,-./:;=?@_~".indexOf(c) >= 0 && c < 0x80) {
            return true;
        }
        return c >= 0xA0 && c <= 0x10FFFF && !isSurrogate(c)
                && !(c >= 0xFDD0 && c <= 0xFDEF) && (c & 0xFFFE) != 0xFFFE;
    }

    /** A Windows drive letter: an ASCII letter followed by ':' or '|'. */
    public static boolean isDriveLetter(int first, int second) {
        return isAsciiLetter(first) && (second == ':' || second == '|');
    }
}
