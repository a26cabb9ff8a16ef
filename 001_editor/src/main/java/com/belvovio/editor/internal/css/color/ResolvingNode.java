/*
 * Maps one CSS term to a value by its type: 36 and 24 become a CssUrlValue, 12 the initial
 * keyword, and 35 a dictionary entry. Type 41 is left to the subclass's resolveComplex, and any
 * other type raises an unsupported-lexical-unit error.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.CssUrlValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

abstract class ResolvingNode extends InitialAwareParser
{
	protected abstract CssValue resolveComplex(CssTerm argument, StyleResolver styleResolver);

	@Override
	public CssValue resolve(CssTerm component, StyleResolver styleResolver)
	{
		switch (component.getType())
		{
			case 36:
			case 24:
				return new CssUrlValue(component.getStringValue());
			case 12:
				return CssConstants.Keywords.INITIAL;
			case 35:
				// The key is normalized first, but the error on a miss reports the original
				// string.
				CssValue value = getDictionary().get(StringHelper.normalize(component.getStringValue()));

				if (value != null)
				{
					return value;
				}

				throw fromString(component.getStringValue());
			case 41:
				return resolveComplex(component, styleResolver);
			default:
				throw CssErrors.unsupportedLexicalUnit(component.getType());
		}
	}
}
