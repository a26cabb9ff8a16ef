package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;

// <summary>
// Token, represending a plain numeric value without a unit
// </summary>
public final class NumberToken extends NumericTokenBase
{
    // <summary>
    // Initializes a new instance of the <see cref="NumberToken"/> class.
    // </summary>
    // <param name="number">The numeric value.</param>
    public NumberToken(CssNumericValue number)
    {
        // The origin is read from the number itself, so the number must not be null.
        super(number, number.getUnit());
    }

    // <inheritdoc/>
    @Override
	public int getType()
    {
        // Type 9 is NumberToken, and TabSizeParser casts to this class on that code.
        return 9;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return super.getNumber().toString();
    }
}
