/*
 * Describes drop-initial-value, whose only keyword is initial, and narrows the inherited numeric
 * resolution. resolve lets the superclass turn a term into a value, then checks integer results by
 * primitive type. It rejects any integer result outside the two accepted kinds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

public class DropInitialValue extends LookupNumericResolver
{
	private static KeywordMap<CssValue> initialValues;
	
	static
	{
		initialValues = new KeywordMap<CssValue>();
		initialValues.put("initial", CssConstants.Values.keywordInitial);
	}
	
	@Override
	public String getName()
	{
		return "drop-initial-value";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.DROP_INITIAL_VALUE;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}
	
	@Override
	public CssValue getDefault()
	{
		return CssConstants.Values.keywordInitial;
	}
	
	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return initialValues;
	}
	
	@Override
	public CssValue resolve(CssTerm2 term, StyleResolver expander)
	{
		CssValue value = super.resolve(term, expander);
		// Only results of value type 1 are cast and checked; any other value type is returned
		// unchanged.
		if (value.getValueType() == 1)
		{
			CssIntegerValue number = (CssIntegerValue) value;
			// Primitive types 23 and 1 are returned as they are. Any other primitive type throws
			// the error that createTypeError builds from the original term.
			if (number.getPrimitiveType() == 23)
				return value;
			
			if (number.getPrimitiveType() != 1)
				throw this.createTypeError(term);
		}
		return value;
	}
}
