/*
 * Describes the min-height property on LengthParser with Keywords.ZERO as the default. resolve
 * lets the parent parse the term, then throws an invalid-value error when the result is an int or
 * float length below zero. Every other result, including zero, is passed through.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The min-height property.
 */
public class MinHeightProperty extends LengthParser
{
	@Override
	public String getName()
	{
		return "min-height";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.MIN_HEIGHT;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.ZERO;
	}

	// Negative lengths are rejected.
	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver)
	{
		// Parsing is left to the parent; the check below only inspects its result.
		CssValue result = super.resolve(term, resolver);
		// A null from the cast skips the check, so results that are not BaseValue go straight
		// back.
		BaseValue value = TypeHelper.cast(result,BaseValue.class);
		if (value != null)
		{
			// For example, a length reading -1.5f in its own kind throws, while 0.0f passes, which
			// keeps the ZERO default valid.
			if ((TypeHelper.isInstance(value, IntLengthValue.class) || TypeHelper.isInstance(value, LengthValue.class)) && value.getFloat(value.getKind()) < 0.0f)
			{
				// The invalid value's formatted text becomes the error message.
				throw CssErrors.invalidPropertyValue(value.format());
			}
		}
		return result;
	}
}
