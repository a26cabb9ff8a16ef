/*
 * Declares the pitch-range property, with the 50 constant as default and isReference true. resolve
 * runs the numeric base resolver and passes the IDENTITY constant through unchanged; any other
 * result is cast to an integer value and rejected unless it equals 1. resolveOrDefault then checks
 * a stored dimension and swaps anything outside 0 to 100 for the 50 constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/// 
/// Implements "pitch-range"
/// 
public class PitchRangeProperty extends NumericOperandResolver
{
	@Override
	public String getName()
	{
		return "pitch-range";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.PITCH_RANGE;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		return CssConstants.Values.VALUE_50;
	}

	@Override
	public CssValue resolve(CssTerm2 term, StyleResolver resolver)
	{
		CssValue value = super.resolve(term, resolver);
		if (value == CssConstants.Values.IDENTITY)
		{
			// The IDENTITY constant leaves here, so it never reaches the integer cast below.
			return value;
		}
		else
		{
			// only a value of 1 is accepted
			CssIntegerValue integerValue = (CssIntegerValue) value;
			if (integerValue.getValue() != 1)
			{
				// For example, an integer 3 reaches this line and raises a value error built from
				// its text.
				throw createValueError(integerValue.toString());
			}
			else
			{
				return value;
			}
		}
	}

	@Override
	public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String altProperty, ValueContext valueContext, CssValue value, int component)
	{
		if (value == null)
		{
			// With no stored value, the choice of result is left entirely to the base class.
			return super.resolveOrDefault(context, resolver, altProperty, valueContext, value, component);
		}

		CssDimension dimension = (CssDimension)value;
		// Reads the value in unit type 1. A value of 120 fails the range test and yields the 50
		// constant, while 0 and 100 themselves pass and the dimension is returned as is.
		float s = dimension.getValue((short) 1); 
		if (s < 0 || s > 100)
		{
			return CssConstants.Values.VALUE_50;
		}
		
		return dimension;
	}
}
