package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, represending a numeric value, like 10%, 37.5%, 100%, etc.
// </summary>
public final class PercentageToken extends NumericTokenBase
{
    // <summary>
    // Initializes a new instance of the <see cref="PercentageToken"/> class.
    // </summary>
    // <param name="number">The numeric value.</param>
    // <param name="origin">The origin.</param>
    public PercentageToken(CssNumericValue number, TextSpan origin)
    {
        // The number excludes the percent sign, which toString appends, so 37.5 prints as '37.5%'.
        super(number, origin);
    }

    // <inheritdoc/>
    @Override
	public int getType()
    {
        // Type 10 is PercentageToken, and NumericTokenBase.toLength maps it to unit code 15.
        return 10;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return StringExtensions.concat(new String[]{super.getNumber().toString(), "%"});
    }
}
