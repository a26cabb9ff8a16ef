/*
 * Describes the elevation property for a lookup-based resolver: its name, property id, default and
 * a map of five keywords. Unlike the drop-initial descriptors, isReference returns true, and the
 * keywords are exposed through getLookup instead of getValueRegistry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupHeaderResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class Elevation extends LookupHeaderResolver
{
	/**
	 * Filled once in the static initializer and returned by getLookup as the same instance each
	 * time.
	 */
	private static KeywordMap<CssValue> elevations;
	
	static
	{
		elevations = new KeywordMap<CssValue>();
		elevations.put("below", CssConstants.Values.keywordBelow);
		elevations.put("level", CssConstants.Values.keywordLevel);
		elevations.put("above", CssConstants.Values.keywordAbove);
		elevations.put("higher", CssConstants.Values.keywordHigher);
		elevations.put("lower", CssConstants.Values.keywordLower);
	}
	
	@Override
	public String getName()
	{
		return "elevation";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.ELEVATION;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}
	
	@Override
	public CssValue getDefault()
	{
		// The default, level, is one of the five mapped keywords.
		return CssConstants.Values.keywordLevel;
	}
	
	@Override
	public KeywordMap<CssValue> getLookup()
	{
		return elevations;
	}
}
