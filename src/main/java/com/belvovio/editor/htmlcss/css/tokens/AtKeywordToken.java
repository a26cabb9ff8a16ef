package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, representing an at-keyword, e.g. '@media', '@import', etc.
// </summary>
public final class AtKeywordToken extends StringValueToken
{
    // <summary>
    // Initializes a new instance of the <see cref="AtKeywordToken"/> class.
    // </summary>
    // <param name="value">The value.</param>
    // <param name="origin">The origin.</param>
    public AtKeywordToken(TextSpan origin, String value)
    {
        // The stored value excludes the '@', and toString adds it back, so the value 'media'
        // prints as '@media'.
        super(origin, value);
    }

    @Override
    public int getType()
    {
        // Type 2 is AtKeywordToken in TokenType.
        return 2;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return StringExtensions.concat((char)'@', super.getValue());
    }
}
