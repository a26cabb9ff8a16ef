package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Token, represending a numeric value with an assotiated unit, like 5em , 10px , 96dpi , etc.
// </summary>
public final class DimensionToken extends NumericTokenBase
{
    private final String unit;

    // <summary>
    // Initializes a new instance of the <see cref="DimensionToken"/> class.
    // </summary>
    // <param name="number">The numeric value.</param>
    // <param name="unit">The assotiated unit.</param>
    // <param name="origin">The origin.</param>
    public DimensionToken(CssNumericValue number, String unit, TextSpan origin)
    {
        super(number, origin);
        // The unit is stored without validation; an unknown name is detected only when the token
        // is converted to a Length.
        this.unit = unit;
    }

    // <summary>
    // Gets the assotiated unit's name
    // </summary>
    public final String getUnit()
    {
        return this.unit;
    }

    // <inheritdoc/>
    @Override
	public int getType()
    {
        // Type 11 is DimensionToken, and TabSizeParser casts to this class on that code.
        return 11;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        // The unit follows the number directly, so 5 with 'em' prints as '5em'.
        return StringExtensions.concat(new String[]{super.getNumber().toString(), unit});
    }
}
