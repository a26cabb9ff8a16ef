/*
 * Resolves identifiers (type 35) against a keyword cache supplied by the subclass and type 12 to
 * the initial keyword, and hands every other term type to IntermediateNode's resolve.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public abstract class ExtendedNode extends IntermediateNode
{
	@Override
	public CssValue resolve(CssTerm component, StyleResolver styleResolver)
	{
		switch (component.getType())
		{
			case 35:
				// The lookup uses the string as written, without normalizing, and a miss throws
				// instead of falling through.
				CssValue value = getCache().get(component.getStringValue());

				if (value != null)
				{
					return value;
				}

				throw fromString(component.getStringValue());
			case 12:
				return CssConstants.Keywords.INITIAL;
			default:
				return super.resolve(component, styleResolver);
		}
	}

	public abstract KeywordMap<CssValue> getCache();
}
