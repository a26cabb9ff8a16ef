/*
 * Describes border-image-slice, whose only keyword is fill and whose default is a single
 * Length100Type2 value inside a new CompositeValue. resolve walks the term chain and collects the
 * LookupNumericResolver result for each term, in order, into one composite. isReference reports
 * true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderImageSliceProperty extends LookupNumericResolver
{
	/**
	 * Filled by the static block below, which runs after this declaration because static
	 * initializers execute in textual order.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	@Override
	public String getName()
	{
		return "border-image-slice";
	}

	static
	{
		keywords.put("fill", CssConstants.Values.KeywordFill);
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BORDER_IMAGE_SLICE;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		return new CompositeValue(CssConstants.Values.Length100Type2);
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return keywords;
	}

	@Override
	public CssValue resolve(CssTerm2 value, StyleResolver resolver)
	{
		// getNext drives the walk, so the loop stops at the end of the chain and a null argument
		// gives an empty composite. Example: a three-term chain produces a three-element
		// composite.
		CompositeValue result = new CompositeValue();
		while(value != null)
		{
			result.add(super.resolve(value, resolver));
			value = value.getNext();
		}

		return result;
	}
}
