/*
 * Supplies hex-digit helpers for color parsing and factories that build CssException instances
 * with formatted messages for lexical-unit and parser errors. The factories only construct the
 * exceptions. Callers throw them, as createHexColor does with invalidColorError.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.ext.lib.css.internal.syntax.SyntaxNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CssValueHelper {

    /**
     * Helper table used for character range checks
     */
    private final static long[] hexMaskFirst = {0L, 0L, 2281701374L, 134217726L};
    private final static long[] hexMaskSecond = {0L, 67051520L, 2281701374L, 134217726L};

    /**
     * Checks if is hex digit.
     *
     * @param c The character.
     * @return Returns true if hex digit.
     */
    public static boolean isHexDigit(char c) {
        // Accepts upper- and lowercase letters, unlike hexDigitValue, which only maps lowercase
        // letters correctly.
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
    }

    /**
     * Returns hex digit value from character which contains representation.
     *
     * @param c The character.
     * @return Returns hex digit value from character which contains
     * representation.
     */
    public static int hexDigitValue(char c) {
        // Expects a character already known to be a hex digit and, for letters, already
        // lowercased, as createHexColor does with CharHelper.toLowerCase. Digits subtract the code
        // of '0', and letters map 'a'..'f' to 10..15, so '7' gives 7 and 'c' gives 99 - 97 + 10 =
        // 12.
        return c >= '0' && c <= '9' ? c - 48 : c - 97 + 10;
    }

    public static CssException wrapException(Throwable exc) {
        // Only the message of the wrapped throwable is carried over; its type and stack trace are
        // not attached to the new exception.
        return new CssException(exc.getMessage());
    }

    public static CssException errorFromMessage(String msg) {
        return new CssException(msg);
    }

    public static CssException invalidColorError(SyntaxNode token) {
        return new CssException(StringHelper.format("Invalid color '{0}' at line {1}:{2}",
                new Object[]{token.getText(), token.getLine(), token.getColumn()}));
    }

    public static CssException invalidIdentifierError(String id) {
        String msg = StringHelper.format("Invalid identifier '{0}'.", new Object[]{id});
        return new CssException(msg);
    }

    public static CssException unexpectedTokenError(SyntaxNode token) {
        // Delegates with both the token type and the text, but the resulting message shows only
        // the text.
        return CssValueHelper.invalidTokenError(token.getTokenType(), token.getText());
    }

    public static CssException invalidTokenError(int type, String text) {
        String msg = StringHelper.format("Invalid token '{0}'.", new Object[]{text});
        return new CssException(msg);
    }

    public static CssException unsupportedLexicalUnitError(short code) {
        // The numeric code is formatted into the message as is, not translated to a name.
        String msg = StringHelper.format("Lexical unit '{0}' is not supported.", new Object[]{code});
        return new CssException(msg);
    }

    public static CssException invalidPropertyValueError(String name) {
        String msg = StringHelper.format("Invalid property value '{0}'.", new Object[]{name});
        return new CssException(msg);
    }

    public static CssException invalidPropertyValuesError(String name) {
        String msg = StringHelper.format("Invalid property values '{0}'.", new Object[]{name});
        return new CssException(msg);
    }

    public static CssException malformedFunctionError(String name) {
        String msg = StringHelper.format("Malformed function '{0}'.", new Object[]{name});
        return new CssException(msg);
    }
}
