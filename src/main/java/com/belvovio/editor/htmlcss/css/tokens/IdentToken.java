package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

// <summary>
// Token, representing an identifier, e.g. 'color', 'solid', 'inherit', etc.
// </summary>
public final class IdentToken extends StringValueToken
{
    // <summary>
    // Initializes a new instance of the <see cref="IdentToken"/> class.
    // </summary>
    // <param name="origin">The origin.</param>
    // <param name="value">The value.</param>
    public IdentToken(TextSpan origin, String value)
    {
        super(origin, value);
    }

    @Override
    public int getType()
    {
        // Type 0 is IdentToken in TokenType.
        return 0;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return super.getValue();
    }
}
