/*
 * Static helpers for CSS tokenizing and error building: character tests for hex digits and name
 * characters, a hex digit converter, and factories that format a message with StringUtil.format
 * and wrap it in a new CssException. The factories never throw; callers throw or report the
 * returned exception themselves, as the descriptor handlers do.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment;

public class CssErrors {
    /**
     * Bitmaps over the ASCII range: for character c, the bit (c & 31) of word (c >> 5) is set when
     * c may start a name. nameBits uses the same layout for the characters after the first.
     */
    private static final long[] nameStartBits = new long[]{0L, 0L, 2281701374L, 134217726L};
    private static final long[] nameBits = new long[]{0L, 67051520L, 2281701374L, 134217726L};

    public static boolean isHexDigit(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
    }

    /**
     * Assumes isHexDigit(c) holds: upper-case letters are checked first, then digits, and anything
     * else is treated as a lower-case letter. For example, 'B' gives 11, '7' gives 7 and 'f' gives
     * 15.
     */
    public static int hexValue(char c) {
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return c >= '0' && c <= '9' ? c - 48 : c - 97 + 10;
    }

    public static boolean isNameStart(char c) {
        // Any char at or above 128 passes without a table lookup, which also keeps c >> 5 within
        // the four-entry table; e.g. 'A' (65) checks bit 1 of word 2.
        return c >= 128 || (nameStartBits[c >> 5] & 1L << (c & 31)) != 0L;
    }

    public static boolean isNameChar(char c) {
        // Same lookup as isNameStart, but against nameBits.
        return c >= 128 || (nameBits[c >> 5] & 1L << (c & 31)) != 0L;
    }

    public static CssException fromException(SystemException2 e) {
        return new CssException(e.getMessage());
    }

    public static CssException fromMessage(String message) {
        return new CssException(message);
    }

    public static CssException invalidColor(Node2 position) {
        return new CssException(StringUtil.format("Invalid color \'{0}\' at line {1}:{2}",
                new Object[]{position.getText(), position.getLine(), position.getCharPositionInLine()}));
    }

    public static CssException invalidColor(PathSegment token) {
        return new CssException(StringUtil.format("Invalid color \'{0}\' at line {1}:{2}",
                new Object[]{token.getText(), token.getLine(), token.getCharPositionInLine()}));
    }

    public static CssException invalidIdentifier(String name) {
        return new CssException(StringUtil.format("Invalid identifier \'{0}\'.", new Object[]{name}));
    }

    public static CssException invalidIdentifierValue(String name) {
        // Builds exactly the same message as invalidIdentifier.
        return new CssException(StringUtil.format("Invalid identifier \'{0}\'.", new Object[]{name}));
    }

    public static CssException fromPosition(PathSegment token) {
        // The token's type is passed along, but invalidToken puts only the text into its message.
        return invalidToken(token.getType(), token.getText());
    }

    public static CssException invalidToken(int type, String text) {
        return new CssException(StringUtil.format("Invalid token \'{0}\'.", new Object[]{text}));
    }

    public static CssException unsupportedUnit(short type) {
        // The message shows the numeric lexical unit code, not a unit name.
        return new CssException(StringUtil.format("Lexical unit \'{0}\' is not supported.", new Object[]{type}));
    }

    public static CssException invalidPropertyName(String name) {
        return new CssException(StringUtil.format("Invalid property name \'{0}\'.", new Object[]{name}));
    }

    public static CssException invalidPropertyValue(String name) {
        return new CssException(StringUtil.format("Invalid property value \'{0}\'.", new Object[]{name}));
    }

    public static CssException invalidPropertyValues(String name) {
        return new CssException(StringUtil.format("Invalid property values \'{0}\'.", new Object[]{name}));
    }

    public static CssException malformedFunction(String name) {
        return new CssException(StringUtil.format("Malformed function \'{0}\'.", new Object[]{name}));
    }
}
