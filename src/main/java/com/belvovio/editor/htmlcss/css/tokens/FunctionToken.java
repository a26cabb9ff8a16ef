package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, representing a function name, e.g. 'from(', 'rgb(', 'max(', etc.
// </summary>
public final class FunctionToken extends StringValueToken
{
    // <summary>
    // Initializes a new instance of the <see cref="FunctionToken"/> class.
    // </summary>
    // <param name="value">The value.</param>
    // <param name="origin">The origin.</param>
    public FunctionToken(TextSpan origin, String value)
    {
        // The value is the name without the '(', which toString appends, so 'rgb' prints as
        // 'rgb('.
        super(origin, value);
    }

    // <inheritdoc/>
    @Override
	public int getType()
    {
        // Type 1 is FunctionToken in TokenType.
        return 1;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return StringExtensions.concat(super.getValue(), '(');
    }
}
