package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;

// <summary>
// Token, representing single, special Delim character
// </summary>
public final class DelimToken implements CssToken
{
    // <summary>
    // Initializes a new instance of the <see cref="DelimToken"/> class.
    // </summary>
    // <param name="origin">The origin.</param>
    public DelimToken(TextSpan origin)
    {
		if (origin == null) 
		{
			throw new NullPointerException("origin");
		}

		// A delim always spans exactly one character, because getChar reads the first character of
		// the origin; a null or longer span throws.
		if (origin.getLength() != 1)
		{
			throw new ArgumentException("Origin length should be exactly 1", "origin");
		}

        this.origin = origin;
    }

    private final TextSpan origin; // TextSpan
    // <inheritdoc/>
	public final TextSpan getOrigin()
    {
        return origin;
    }

    // <summary>
    // Gets the delim's value
    // </summary>
    public final char getChar()
    {
        return this.origin.charAt(0);
    }

    // <inheritdoc/>
	public final int getType()
    {
        // Type 8 is DelimToken in TokenType.
        return 8;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return com.belvovio.editor.internal.c.a.ms.System.Char.toString(getChar());
    }
}
