/*
 * Describes break-after: its name, its PropertyId, a reference flag of false, auto as the default,
 * and a registry of thirteen keywords. The entries match those of break-before and break-inside
 * exactly, so only the name and PropertyId tell the three apart. The static map is built once at
 * class initialization and shared by every instance through getValueRegistry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BreakAfterProperty extends CssValueParser
{
	/**
	 * Static initializers run in textual order, so this map is created before the block below
	 * fills it, even though getName sits between them.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	@Override
	public String getName()
	{
		return "break-after";
	}

	static
	{
		keywords.put("auto", CssConstants.Values.KeywordAuto);
		keywords.put("avoid", CssConstants.Values.KeywordAvoid);
		keywords.put("always", CssConstants.Values.KeywordAlways);
		keywords.put("page", CssConstants.Values.KeywordPage);
		keywords.put("left", CssConstants.Values.KeywordLeft);
		keywords.put("right", CssConstants.Values.KeywordRight);
		keywords.put("recto", CssConstants.Values.KeywordRecto);
		keywords.put("verso", CssConstants.Values.KeywordVerso);
		keywords.put("column", CssConstants.Values.KeywordColumn);
		keywords.put("region", CssConstants.Values.KeywordRegion);
		keywords.put("avoid-page", CssConstants.Values.KeywordAvoidPage);
		keywords.put("avoid-column", CssConstants.Values.KeywordAvoidColumn);
		keywords.put("avoid-region", CssConstants.Values.KeywordAvoidRegion);
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BREAK_AFTER;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the same auto constant registered under "auto", not a separate value.
		return CssConstants.Values.KeywordAuto;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		// Returns the shared field itself, so a put on it is seen by every instance.
		return keywords;
	}
}
