/*
 * Defines the column-rule-width property, with the keywords thin, medium and thick and a default
 * of medium. Its resolution depends on column-rule-style, which is computed first. Only when that
 * style is neither none nor hidden does the value pass to the inherited numeric resolution.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ColumnRuleWidthProperty extends LookupNumericResolver
{
	/**
	 * Static and shared by all instances, filled once when the class loads.
	 */
	private static KeywordMap<CssValue> columnRuleWidthValues = new KeywordMap<CssValue>();

	static
	{
		columnRuleWidthValues.put("thin", Values.keywordThin);
		columnRuleWidthValues.put("medium", Values.keywordMedium);
		columnRuleWidthValues.put("thick", Values.keywordThick);
	}

	@Override
	public String getName()
	{
		return "column-rule-width";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLUMN_RULE_WIDTH;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Values.keywordMedium;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return columnRuleWidthValues;
	}

	@Override
	public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String media, ValueContext valueContext, CssValue input, int prevTerms)
	{
		// A rule with style none or hidden has no width
		CssValue style = resolver.computeProperty(context, media, resolver.getIdByProperty(PropertyId.COLUMN_RULE_STYLE));
		// The comparison is by reference against the shared constants that column-rule-style
		// registers. The result in that case is valueNone, a constant distinct from the
		// keywordNone default.
		if (Values.keywordNone == style || Values.keywordHidden == style)
		{
			return Values.valueNone;
		}
		else
		{
			return super.resolveOrDefault(context, resolver, media, valueContext, input, prevTerms);
		}
	}
}
