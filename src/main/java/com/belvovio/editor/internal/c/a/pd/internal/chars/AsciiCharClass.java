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
}
