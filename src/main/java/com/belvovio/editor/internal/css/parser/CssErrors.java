/*
 * Static helpers for CSS scanning. They cover character tests for hex digits and name characters,
 * plus factories that build CssException instances with formatted messages for callers to throw.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;

public final class CssErrors
{
	/**
	 * Private, so the class is used only through its static members.
	 */
	private CssErrors()
	{
	}

	// Bitmap of ASCII characters that may start a CSS name
	private static final long[] nameStartBits = new long[] 
			{
				0x00000000L, 0x00000000L,
				0x87FFFFFEL, 0x07FFFFFEL
			};

	// Bitmap of ASCII characters that may appear in a CSS name
	private static final long[] nameCharBits = new long[] 
			{
				0x00000000L, 0x03FF2000L,
				0x87FFFFFEL, 0x07FFFFFEL
			};

    public static boolean isHexDigit(char ch)
    {
        return ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F';
    }

    /**
     * Assumes isHexDigit is true. 'B' gives 11, '7' gives 7 and 'c' gives 12, but a non-hex
     * character such as 'z' falls to the last branch and gives 35.
     */
    public static int hexValue(char ch)
    {
        if (ch >= 'A' && ch <= 'F')
            return ch - 'A' + 10;
        return ch >= '0' && ch <= '9' ? ch - '0' : ch - 'a' + 10;
    }

    public static boolean isNameStart(char ch)
    {
        // Each long holds 32 flags: ch >> 5 picks the word and ch & 0x1f picks the bit, so 'A'
        // (65) tests bit 1 of word 2. Characters from U+0080 up pass without a lookup, and the
        // short-circuit keeps the index within the four words.
        return ch >= '\u0080' || (nameStartBits[ch >> 5] & 1 << (ch & 0x1f)) != 0L;
    }

    public static boolean isNameChar(char ch)
    {
        // Same lookup as isNameStart, against the bitmap of characters allowed after the first.
        return ch >= '\u0080' || (nameCharBits[ch >> 5] & 1 << (ch & 0x1f)) != 0L;
    }

    public static CssException fromThrowable(Throwable ex)
    {
        // Only the message is kept, and the throwable is not attached as a cause.
        return new CssException(ex.getMessage());
    }

    public static CssException fromMessage(String msg)
    {
        return new CssException(msg);
    }

    public static CssException invalidColor(TreeNode token)
    {
    	// Includes the token's line and column so the error can be located.
    	final String message = StringHelper.format("Invalid color '{0}' at line {1}:{2}", new Object[]{token.getText(), token.getLine(), token.getColumn()});
    	return new CssException(message);
    }

    public static CssException invalidIdentifier(String token)
    {
    	final String message = StringHelper.format("Invalid identifier '{0}'.", new Object[]{token});
    	return new CssException(message);
    }

    public static CssException invalidIdentifierAlt(String token)
    {
    	final String message = StringHelper.format("Invalid identifier '{0}'.", new Object[]{token});
    	return new CssException(message);
    }

    public static CssException fromToken(TreeNode token)
    {
    	return CssErrors.invalidToken(token.getType(), token.getText());
    }

    public static CssException invalidToken(int type, String text)
    {
    	final String message = StringHelper.format("Invalid token '{0}'.", new Object[]{text});
    	return new CssException(message);
    }
    public static CssException unsupportedLexicalUnit(short unit)
    {
    	final String message = StringHelper.format("Lexical unit '{0}' is not supported.", new Object[]{unit});
    	return new CssException(message);
    }

    public static CssException invalidPropertyName(String propertyName)
    {
    	final String message = StringHelper.format("Invalid property name '{0}'.", new Object[]{propertyName});
    	return new CssException(message);
    }

    public static CssException invalidPropertyValue(String propertyValue)
    {
    	final String message = StringHelper.format("Invalid property value '{0}'.", new Object[]{propertyValue});
    	return new CssException(message);
    }

    public static CssException invalidPropertyValues(String propertyValue)
    {
    	// DeclarationWriter passes the property name here, not a value.
    	final String message = StringHelper.format("Invalid property values '{0}'.", new Object[]{propertyValue});
    	return new CssException(message);
    }

    public static CssException malformedFunction(String name)
    {
    	final String message = StringHelper.format("Malformed function '{0}'.", new Object[]{name});
    	return new CssException(message);
    }
}
