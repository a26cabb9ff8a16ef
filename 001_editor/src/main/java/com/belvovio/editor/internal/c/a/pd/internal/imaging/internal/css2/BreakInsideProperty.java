/*
 * Describes break-inside to the resolver through the same five overrides as the break-after and
 * break-before classes. It registers the same thirteen keywords, defaults to auto and reports
 * false from isReference. The single static keyword map is populated at class initialization and
 * shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BreakInsideProperty extends CssValueParser
{
	/**
	 * The static initializer below fills this map, which is safe because field initializers and
	 * static blocks run top to bottom.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	@Override
	public String getName()
	{
		return "break-inside";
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
		return PropertyId.BREAK_INSIDE;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the auto constant itself, identical to the registry entry for "auto".
		return CssConstants.Values.KeywordAuto;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		// Returns the shared static map rather than a per-instance one, so entries added through
		// it are visible everywhere.
		return keywords;
	}
}
