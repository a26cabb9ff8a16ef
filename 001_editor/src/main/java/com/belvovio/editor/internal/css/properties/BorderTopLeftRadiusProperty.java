/*
 * Describes border-top-left-radius. Each term in the chain is parsed by the inherited length
 * parser and collected in order into one value list, and the default is a list holding a single
 * ZERO.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class BorderTopLeftRadiusProperty extends LengthParser
{
	@Override
	public String getName()
	{
		return "border-top-left-radius";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_TOP_LEFT_RADIUS;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return new CssValueList(Keywords.ZERO);
	}

	@Override
	public CssValue resolve(CssTerm term, final StyleResolver resolver)
	{
		final CssValueList result = new CssValueList();

		// There is no count or sign check here, unlike in border-spacing. A null term yields an
		// empty list, and two terms yield a two-element list in source order.
		while (term != null)
		{
			result.add(super.resolve(term, resolver));
			term = term.getNext();
		}

		return result;
	}
}
