package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

// <summary>
// Base class for tokens, which should keep a string Value
// </summary>
public abstract class StringValueToken implements CssToken
{
    // <summary>
    // Initializes a new instance of the <see cref="StringValueToken"/> class.
    // </summary>
    // <param name="value">The token's string value.</param>
    // <param name="origin">The original token's text.</param>
    protected StringValueToken(TextSpan origin, String value)
    {
        // Neither argument is checked. The subclasses shown store the text without its marker,
        // such as '@', '#', '(' or the quotes.
        this.origin = origin;
        this._value = value;
    }

    private final TextSpan origin; // TextSpan
    // <inheritdoc/>
	public final TextSpan getOrigin()
    {
        return origin;
    }

    private final String _value;
    // <summary>
    // Gets the token string value
    // </summary>
    public final String getValue()
    {
        return _value;
    }
}
