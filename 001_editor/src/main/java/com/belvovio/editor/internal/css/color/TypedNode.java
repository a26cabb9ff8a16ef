/*
 * Resolves a term by its type: 36 becomes a TextValue, 35 is looked up in the dictionary, 12 gives
 * the initial keyword, and any other type is rejected via fromShort.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public abstract class TypedNode extends InitialAwareParser
{
	@Override
	public CssValue resolve(CssTerm component, StyleResolver styleResolver)
	{
		switch (component.getType())
		{
			case 36:
				return TextValue.ofValue(component.getStringValue());
			case 35:
				// The lookup uses the raw string with no normalizing, and a miss throws.
				CssValue value = getDictionary().get(component.getStringValue());

				if (value != null)
				{
					return value;
				}

				throw fromString(component.getStringValue());
			case 12:
				return CssConstants.Keywords.INITIAL;
			default:
				throw fromShort(component.getType());
		}
	}
}
