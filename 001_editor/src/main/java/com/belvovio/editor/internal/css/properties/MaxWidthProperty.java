/*
 * Describes the max-width property on LengthOrKeywordParser. Its only keyword is "none", which is
 * also the default. resolve runs the parent's resolve first and then checks the result: a negative
 * int or float length raises an invalid-value error. Any other result is returned unchanged.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The max-width property.
 */
public class MaxWidthProperty extends LengthOrKeywordParser
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		MaxWidthProperty.keywords = new KeywordMap<CssValue>();
		MaxWidthProperty.keywords.put("none", Keywords.NONE);
	}

	@Override
	public String getName()
	{
		return "max-width";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.MAX_WIDTH;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.NONE;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return MaxWidthProperty.keywords;
	}

	// Negative lengths are rejected.
	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver)
	{
		// The parent parses the term first; this method only inspects and forwards what the parent
		// returns.
		CssValue result = super.resolve(term, resolver);
		// If the cast gives null, the length check is skipped and the result is returned as it
		// came.
		BaseValue value = TypeHelper.cast(result,BaseValue.class);
		if (value != null)
		{
			// Only IntLengthValue and LengthValue are tested, reading the number in the value's
			// own kind. For example, a number of -5 reads as -5.0f and throws, while 0 passes
			// because the test is strictly below zero.
			if ((TypeHelper.isInstance(value, IntLengthValue.class) || TypeHelper.isInstance(value, LengthValue.class)) && value.getFloat(value.getKind()) < 0.0f)
			{
				// The error message carries the value's formatted text.
				throw CssErrors.invalidPropertyValue(value.format());
			}
		}
		return result;
	}
}
