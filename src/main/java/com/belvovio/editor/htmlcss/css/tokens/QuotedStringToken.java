package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, representing a string, enclosed in single- or double-quotes
// </summary>
public final class QuotedStringToken extends StringValueToken
{
    // <summary>
    // Initializes a new instance of the <see cref="QuotedStringToken"/> class.
    // </summary>
    // <param name="value">The value.</param>
    // <param name="origin">The origin.</param>
    // <param name="usedQuote">The used quote.</param>
    // <param name="isBadString">if set to <c>true</c> this token denotes a bad string.</param>
    public QuotedStringToken(TextSpan origin, boolean isBadString, String value, int usedQuote)
    {
        super(origin, value);

        this.isBad = isBadString;
        // The quote character is kept as an int and cast back to char in toString, which places it
        // on both sides of the value.
        this.quoteChar = usedQuote;
    }

    private final boolean isBad;
    private final int quoteChar;

    // <inheritdoc/>
    @Override
	public int getType()
    {
        // A bad string reports type 5 (BadStringToken), and a well-formed one reports type 4
        // (StringToken).
        return this.isBad ? 5 : 4;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return StringExtensions.concat((char)quoteChar, super.getValue(), (char)quoteChar);
    }
}
