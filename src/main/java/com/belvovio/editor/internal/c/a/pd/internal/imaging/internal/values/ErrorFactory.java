/*
 * Static helpers shared by the CSS lexers and parsers: character tests for hex digits and
 * identifier characters, and factory methods that build ParserException with formatted messages.
 * The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;

public final class ErrorFactory {
    public static boolean isHexDigit(char ch) {
        return (ch >= '0' && ch <= '9') || ((ch >= 'a') && (ch <= 'f')) || ((ch >= 'A') && (ch <= 'F'));
    }

    /**
     * Expects a hex digit: decimal digits map to 0–9, and any other character is counted from 'a',
     * so 'c' gives 12.
     */
    public static int hexValue(char ch) {
        if (ch >= '0' && ch <= '9')
            return ch - '0';
        return ch - 'a' + 10;
    }

    // Bit mask per ASCII char: letters and underscore
    private static final long[] IDENT_START_MASK = {0L, 0L, 2281701374L, 134217726L};

    /**
     * Characters at or above 128 always pass. Below that, ch >> 5 picks one of the four 32-bit
     * words of the mask and ch & 31 picks the bit within it, so '_' (95) uses word 2, bit 31.
     */
    public static boolean isNameChar(char ch) {
        return (ch >= 128) || ((IDENT_START_MASK[ch >> 5] & 1 << (ch & 31)) != 0L);
    }

    // Bit mask per ASCII char: letters, underscore, digits and hyphen
    private static final long[] IDENT_PART_MASK = {0L, 67051520L, 2281701374L, 134217726L};

    /**
     * Uses the same word-and-bit lookup as isNameChar, over the second mask.
     */
    public static boolean isNameStart(char ch) {
        return ch >= 128 || ((IDENT_PART_MASK[ch >> 5] & 1 << (ch & 31)) != 0L);
    }

    /**
     * Only the message of the throwable is carried over, through the single-argument constructor.
     */
    public static ParserException fromThrowable(Throwable error) {
        return new ParserException(error.getMessage());
    }

    public static ParserException fromMessage(String message) {
        return new ParserException(message);
    }

    public static ParserException invalidColor(TreeNode token) {
        return new ParserException(StringUtils.format("Invalid color '{0}' at line {1}:{2}",
                new Object[]{token.getText(), token.getLine(), token.getColumn()}));
    }

    public static ParserException invalidIdentifier(String input) {
        final String format = StringUtils.format("Invalid identifier '{0}'.", new Object[]{input});
        return new ParserException(format);
    }

    public static ParserException invalidIdentifierName(String name) {
        final String format = StringUtils.format("Invalid identifier '{0}'.", new Object[]{name});
        return new ParserException(format);
    }

    /**
     * Passes token.size() as the type and the token text as the input, the same pair that readTerm
     * in ValueParser uses.
     */
    public static ParserException fromLexerError(TreeNode token) {
        return invalidToken(token.size(), token.getText());
    }

    public static ParserException invalidToken(int type, String input) {
        final String format = StringUtils.format("Invalid token '{0}'.", new Object[]{input});
        return new ParserException(format);
    }

    public static ParserException unsupportedUnit(short type) {
        final String format = StringUtils.format("Lexical unit '{0}' is not supported.", new Object[]{type});
        return new ParserException(format);
    }

    public static ParserException invalidPropertyName(String name) {
        final String format = StringUtils.format("Invalid property name '{0}'.", new Object[]{name});
        return new ParserException(format);
    }

    public static ParserException invalidPropertyValue(String name) {
        final String format = StringUtils.format("Invalid property value '{0}'.", new Object[]{name});
        return new ParserException(format);
    }

    /**
     * PropertyAssigner throws this when a single-valued property is given more than one term.
     */
    public static ParserException invalidPropertyValues(String name) {
        final String format = StringUtils.format("Invalid property values '{0}'.", new Object[]{name});
        return new ParserException(format);
    }

    public static ParserException malformedFunction(String name) {
        final String format = StringUtils.format("Malformed function '{0}'.", new Object[]{name});
        return new ParserException(format);
    }

    private ErrorFactory() {
    }
}
