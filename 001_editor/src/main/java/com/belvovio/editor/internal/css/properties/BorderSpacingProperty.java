/*
 * Parses border-spacing into a list of exactly two values by running each term of the chain
 * through the inherited length parser. A single value is doubled, a negative length is rejected,
 * and more than two values raise an error that names the third.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * border-spacing
 */
public class BorderSpacingProperty extends LengthParser
{
	@Override
	public String getName()
	{
		return "border-spacing";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_SPACING;
	}

	@Override
	public boolean isComplex()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// The default list holds a single ZERO, not the pair that resolve builds.
		final CssValueList result = new CssValueList();
		result.add(Keywords.ZERO);
		return result;
	}

	@Override
	public CssValue resolve(CssTerm term, final StyleResolver resolver)
	{
		// A non-null first term is expected, because the do-while runs its body before testing and
		// then follows getNext until the chain ends.
		final List<CssValue> result = new List<CssValue>();

		do
		{
			final CssValue value = super.resolve(term, resolver);
			final BaseValue valueProper = TypeHelper.tryCast(value, BaseValue.class);

			if (valueProper != null)
			{
				// Only values that cast to BaseValue and are of one of the two length classes are
				// checked, by reading their float in their own kind. The check runs on each term
				// before the count check, so in 1px 2px -3px the sign error is thrown rather than
				// the too-many-values error.
				if ((TypeHelper.isInstance(valueProper, IntLengthValue.class) || TypeHelper.isInstance(valueProper, LengthValue.class)) && valueProper.getFloat(valueProper.getKind()) < 0)
				{
					throw CssErrors.invalidPropertyValue(valueProper.format());
				}
			}

			result.addItem(value);

			term = term.getNext();
		}
		while (term != null);

		// If one value only, this value is applied both horizontally and vertically
		if (result.size() == 1)
		{
			// The same value object is added a second time, so 4px becomes [4px, 4px].
			result.addItem(result.get_Item(0));
		}

		if (result.size() > 2)
		{
			// Reports the third value's text. A pair such as 1px 3px passes through unchanged.
			throw fromName(result.get_Item(2).toString());
		}

		return new CssValueList(result);
	}
}
