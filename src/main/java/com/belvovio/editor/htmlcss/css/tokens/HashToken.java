package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, representing a hash string (in terms of CSS3), e.g. #author , #book , #3b3b8f , etc.
// </summary>
public final class HashToken extends StringValueToken
{
    private final boolean isId;

    // <summary>
    // Initializes a new instance of the <see cref="HashToken"/> class.
    // </summary>
    // <param name="value">The value.</param>
    // <param name="origin">The origin.</param>
    // <param name="isId">if set to <c>true</c> [is identifier].</param>
    public HashToken(TextSpan origin, String value, boolean isId)
    {
        // The value excludes the '#', which toString restores, so '3b3b8f' prints as '#3b3b8f'.
        super(origin, value);
        this.isId = isId;
    }

    // <inheritdoc/>
    @Override
	public int getType()
    {
        // Type 3 is HashToken, whatever the isId flag holds.
        return 3;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return StringExtensions.concat('#', super.getValue());
    }
}
