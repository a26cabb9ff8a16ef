package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.internal.c.a.ms.System.Char;

public class CharClasses {

    /**
     * Determines if specified character is a newline: line feed (LF), carriage
     * return (CR), form feed (FF)
     *
     * @param c The Character.
     * @return <c>true</c> if specified character is newline char, otherwise
     * <c>false</c>
     */
    public static boolean isNewline(char c) {
        return c == '\n' || c == '\r' || c == '\f';
    }

    /**
     * Determines if specified character is a whitespace character: whitespace,
     * tab, newline
     *
     * @param c The Character.
     * @return <c>true</c> if specified character is whitespace, otherwise
     * <c>false</c>
     */
    public static boolean isWhitespace(char c) {
        return isNewline(c) || c == '\t' || c == ' ';
    }

    /**
     * Determines if specified character is a decimal digit.
     *
     * @param c The character to check
     * @return <c>true</c> if specified character is a digit, otherwise
     * <c>false</c>
     */
    public static boolean isDecimalDigit(char c) {
        return Char.isDigit(c);
    }

    /**
     * Determines if specified character is a hexadecimal digit:
     * ^(0|[1-9]|[A-F]|[a-f])
     *
     * @param c The character to check
     * @return <c>true</c> if specified character is a hexadecimal digit,
     * otherwise <c>false</c>
     */
    public static boolean isHexDigit(char c) {
        return Char.isDigit(c)
                || (c >= 'A' && c <= 'F')
                || (c >= 'a' && c <= 'f');
    }

    /**
     * Determines if specified character is an a-z or A-Z ascii letter
     *
     * @param c The Character.
     * @return <c>true</c> if specified character is an ascii letter, otherwise
     * <c>false</c>.
     */
    public static boolean isAsciiLetter(char c) {
        return (c >= 'A' && c <= 'Z')
                || (c >= 'a' && c <= 'z');
    }

    /**
     * Determines if specified character is code point at or above 0x80 and
     * below U+FFFF.
     *
     * @param c The character to check
     * @return <c>true</c> if code point is 0x80 or above, otherwise
     * <c>false</c>.
     */
    public static boolean isNonAscii(char c) {
        return c >= 0x80 && c < '\uFFFF';
    }

    /**
     * Determines if specified character is a quote char
     *
     * @param c The Character.
     * @return <c>true</c> if the character is quote char, otherwise <c>false</c>
     */
    public static boolean isQuote(char c) {
        return c == QuoteType.DoubleQuote.getCharacter() || c == QuoteType.SingleQuote.getCharacter();
    }

    /**
     * Determines if specified character is a name start identifier: ^ [a-z] | [A-Z] | _ |
     * non-ASCII
     *
     * @param c The Character.
     * @return <c>true</c> if specified character is a name start, otherwise
     * <c>false</c>.
     */
    public static boolean isNameStart(char c) {
        return isAsciiLetter(c)
                || isNonAscii(c)
                || c == '_';
    }

    /**
     * Determines if specified character is a name. ^ [0-9a-zA-Z] | [_-] |
     * non-ASCII
     *
     * @param c The Character.
     * @return <c>true</c> if specified character is a name, otherwise <c>false</c>.
     */
    public static boolean isNameChar(char c) {
        return isNameStart(c)
                || isDecimalDigit(c)
                || c == '-';
    }

    /**
     * Determines if specified character is a non-printable character.
     *
     * @param c The Character.
     * @return <c>true</c> if specified character is a non-printable, otherwise
     * <c>false</c>.
     */
    public static boolean isNonPrintable(char c) {
        return (c >= (char) 0x00 && c <= (char) 0x08)
                || c == (char) 0x0B
                || (c >= (char) 0x0E && c <= (char) 0x1F)
                || c == (char) 0x7F;
    }
}
