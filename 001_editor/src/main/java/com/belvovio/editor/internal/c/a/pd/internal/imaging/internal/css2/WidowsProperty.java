package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements widows property
 */
public class WidowsProperty extends NumericOperandResolver
{
	/**
	 * Returns property name
	 */
	@Override
    public String getName()
    {    return "widows";
	}

	/**
	 * Returns the corresponding property descriptor
	 */
	@Override
    public PropertyId getDescriptor()
    {    return PropertyId.Widows;
	}

	/**
	 * Checks if the property is inherited. 
	 */
	@Override
    public boolean isReference()
    {    return true;
	}

	/**
	 * Returns the initial value of the property
	 */
	@Override
    public CssValue getDefault()
    {    return CssConstants.Values.VALUE_2;
	}

	/**
	 * Parses a single value as CSS term
	 * @param term CSS term to parse
	 * @return Result CSS value
	 */
	@Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        // Only two unit types are accepted. Any other throws rather than falling back to the
        // default of 2.
        switch (term.getUnitType())
        {
            // Unit type 12 maps to the shared IDENTITY constant.
            case 12:
                return CssConstants.Values.IDENTITY;

            // Unit type 13 keeps the integer as given, with no range check, so zero or negative
            // counts pass through. For example, 3 becomes a NumericValue of 3.
            case 13:
                return new NumericValue(term.getIntValue(), (short) 1);

            default:
                throw ErrorFactory.unsupportedUnit(term.getUnitType());
        }
    }
}
