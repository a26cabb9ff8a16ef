/*
 * Describes the direction property on InitialAwareParser with two keywords: "ltr" maps to
 * ltrDirection and "rtl" to rtlDirection. ltrDirection is also the default. The static table is
 * built once at class load and returned by getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * The direction property.
 */
public class DirectionProperty extends InitialAwareParser
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		DirectionProperty.keywords = new KeywordMap<CssValue>();
		DirectionProperty.keywords.put("ltr", Keywords.ltrDirection);
		DirectionProperty.keywords.put("rtl", Keywords.rtlDirection);
	}

	@Override
	public String getName()
	{
		return "direction";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.DIRECTION;
	}

	/**
	 * Reported as complex, like cursor, even though its table holds just two keywords.
	 */
	@Override
	public boolean isComplex()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.ltrDirection;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return DirectionProperty.keywords;
	}
}
