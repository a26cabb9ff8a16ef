package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

// <summary>
// Base class for NumberToken , PercentageToken  and DimensionToken
// </summary>
public abstract class NumericTokenBase implements CssToken
{
    // <summary>
    // Initializes a new instance of the <see cref="NumericTokenBase"/> class.
    // </summary>
    // <param name="number">The number.</param>
    // <param name="origin">The origin.</param>
    protected NumericTokenBase(CssNumericValue number, TextSpan origin)
    {
        // Replaces the default value from the field initializer; neither argument is checked for
        // null.
        this.number = number;
        this.origin = origin;
    }

    private CssNumericValue number = new CssNumericValue();
    // <summary>
    // Gets the Number
    // </summary>
    public final CssNumericValue getNumber()
    {
        return number;
    }

    private TextSpan origin; // TextSpan
    // <inheritdoc/>
	public final TextSpan getOrigin()
    {
        return origin;
    }

    // <inheritdoc/>
    public abstract int getType();

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public abstract String toString();

    // <summary>
    // Converts the specified numeric token into a <see cref="Length"/> value
    // </summary>
    // <param name="numericToken">The preserved numeric token.</param>
    // <param name="errors">The parsing error handler.</param>
    // <returns>A valid resolved <see cref="Length"/> value or, in case of errors - an invalid Length value.</returns>
    public static Length toLength(NumericTokenBase numericToken, ErrorList errors)
    {
        // A null error list is replaced by ErrorList.EMPTY, so the error branch can always call
        // addError.
        if (errors == null)
        {
            errors = ErrorList.EMPTY;
        }

        DimensionToken dim = Operators.as(numericToken, DimensionToken.class);
        if (dim != null)
        {
            // The unit name is lower-cased and trimmed before the lookup, so 'PX' and ' px '
            // resolve like 'px'.
            String unitName = StringExtensions.trim(StringExtensions.toLowerInvariant(dim.getUnit()));
            byte unit = Length.getUnitFromName(unitName);
            // unit 0 means an unknown unit name
            if (unit == 0)
            {
                errors.addError(
                    new CssError(
                        dim.getOrigin(), 
                        StringExtensions.format(
                            "Dimension-token has invalid unit name '{0}' for the number '{1}'", 
                            unitName, 
                            dim.getNumber().toString())));
                // An unknown unit adds one error and returns a default-constructed Length, the
                // invalid value the contract promises.
                return new Length();
            }

            return Length.fromValueWithUnit(dim.getNumber(), unit);
        }

        // Percentages map to unit code 15 and plain numbers to code 0. The number passes through
        // unchanged, so '50%' keeps the value 50.
        PercentageToken percent = Operators.as(numericToken, PercentageToken.class);
        if (percent != null)
        {
            // percentage unit
            return Length.fromValueWithUnit(percent.getNumber(), (byte) 15);
        }

        NumberToken num = Operators.as(numericToken, NumberToken.class);
        if (num != null)
        {
            // plain number without a unit
            return Length.fromValueWithUnit(num.getNumber(), (byte) 0);
        }

        // Reached only by a NumericTokenBase subclass other than the three handled above.
        throw new InvalidOperationException(
            StringExtensions.format(
                "Internal error - Unknown inheritor '{0}' of NumericTokenBase with number '{1}' and value '{2}'", 
                ObjectExtensions.getType(numericToken).getFullName(), 
                numericToken.getNumber().toString(), 
                numericToken.toString()));
    }
}
