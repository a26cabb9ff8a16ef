/*
 * Resolves a term by type the way ResolvingNode does, but without its case for type 41. Types 36
 * and 24 become a CssUrlValue, 12 the initial keyword, and 35 a dictionary entry found by its
 * normalized string; the rest, 41 included, raise an unsupported-lexical-unit error.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.CssUrlValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public abstract class ValueNode extends InitialAwareParser
{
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
				CssValue value = getDictionary().get(StringHelper.normalize(component.getStringValue()));

				if (value != null)
				{
					return value;
				}

				// A miss reports the raw string.
				throw fromString(component.getStringValue());
			default:
				throw CssErrors.unsupportedLexicalUnit(component.getType());
		}
	}
}
