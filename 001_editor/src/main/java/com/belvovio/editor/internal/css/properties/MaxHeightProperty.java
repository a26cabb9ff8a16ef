/*
 * Parses max-height as a length or the none keyword, defaulting to NONE, and adds a check on top
 * of the superclass parse: a length below zero is rejected.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;

public class MaxHeightProperty extends LengthOrKeywordParser
{
	/**
	 * Static table shared by all instances; none is its only entry.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<>();

	static
	{
		keywords.put("none", CssConstants.Keywords.NONE);
	}

	@Override
	public String getName()
	{
		return "max-height";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.MAX_HEIGHT;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return CssConstants.Keywords.NONE;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return keywords;
	}

	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver)
	{
		// The superclass resolves the term first; only its result is checked.
		CssValue expr = super.resolve(term, resolver);

		// Negative lengths are rejected as invalid values.
		BaseValue value = TypeHelper.as(expr, BaseValue.class);
		// Only IntLengthValue and LengthValue results are tested; NONE and any other value type
		// pass through, and the check is skipped when the as conversion gives null.
		if ((value != null) && (TypeHelper.is(value, IntLengthValue.class) || TypeHelper.is(value, LengthValue.class)))
		{
			float x = (float)(value.getFloat(value.getKind()));
			// Zero is accepted; -1, for example, throws an error carrying the value's formatted
			// text.
			if (x < 0.0F)
				throw CssErrors.invalidPropertyValue(value.format());
		}

		return expr;
	}
}
