/*
 * Supplies the baseline-shift descriptor. It gives the name, PropertyId, the baseline default and
 * a table of three keywords to the inherited LookupNumericResolver logic, which does all
 * resolving.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BaselineShiftProperty extends LookupNumericResolver
{
	/**
	 * These are the only identifiers the registry lists for this property.
	 */
	private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	static
	{
		keywords.put("baseline", CssConstants.Values.keywordBaseline);
		keywords.put("sub", CssConstants.Values.keywordSub);
		keywords.put("super", CssConstants.Values.keywordSuper);
	}

	/**
	 * The name of the property.
	 */
	@Override
	public String getName()
	{
		return "baseline-shift";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.baselineShift;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the same constant that the "baseline" keyword maps to.
		return CssConstants.Values.keywordBaseline;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return keywords;
	}
}
