/*
 * Describes the column-rule-color property to the style resolver: its name, id, non-reference flag
 * and a default of the currentColor keyword. During resolution, that keyword or a missing value is
 * replaced by what the resolver computes for the color property in the same context and media.
 * Every other value goes to the inherited color parsing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ColumnRuleColorProperty extends CssColorParser
{
	@Override
	public String getName()
	{
		return "column-rule-color";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLUMN_RULE_COLOR;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Values.keywordCurrentColor;
	}

	/**
	 * The currentColor test is by reference, so only the shared Values constant takes the fallback
	 * branch. That is the same constant getDefault returns.
	 */
	@Override
	public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String media, ValueContext valueContext, CssValue input, int prevTerms)
	{
		// Missing or currentColor falls back to the computed 'color' property
		if (input == null || Values.keywordCurrentColor == input)
		{
			// The color property's id is looked up through the resolver and then computed, so the
			// rule color follows the computed color.
			return resolver.computeProperty(context, media, resolver.getIdByProperty(PropertyId.COLOR));
		}
		else
		{
			return super.resolveOrDefault(context, resolver, media, valueContext, input, prevTerms);
		}
	}
}
