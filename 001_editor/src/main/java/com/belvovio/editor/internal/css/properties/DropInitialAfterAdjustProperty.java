/*
 * Describes the drop-initial-after-adjust property on LengthOrKeywordParser. A static table holds
 * seven baseline keywords, built at class load and returned by getDictionary. The name, the id,
 * the false isComplex flag and the text-after-edge default come from plain getters.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

/**
 * The drop-initial-after-adjust property.
 */
public class DropInitialAfterAdjustProperty extends LengthOrKeywordParser
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		DropInitialAfterAdjustProperty.keywords = new KeywordMap<CssValue>();
		// All seven entries use constants that alignment-baseline also maps, and there is no
		// before-edge variant here.
		DropInitialAfterAdjustProperty.keywords.put("central", Keywords.CENTRAL);
		DropInitialAfterAdjustProperty.keywords.put("middle", Keywords.MIDDLE);
		DropInitialAfterAdjustProperty.keywords.put("after-edge", Keywords.AFTER_EDGE);
		DropInitialAfterAdjustProperty.keywords.put("text-after-edge", Keywords.TEXT_AFTER_EDGE);
		DropInitialAfterAdjustProperty.keywords.put("ideographic", Keywords.IDEOGRAPHIC);
		DropInitialAfterAdjustProperty.keywords.put("alphabetic", Keywords.ALPHABETIC);
		DropInitialAfterAdjustProperty.keywords.put("mathematical", Keywords.MATHEMATICAL);
	}

	@Override
	public String getName()
	{
		return "drop-initial-after-adjust";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.DROP_INITIAL_AFTER_ADJUST;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default, text-after-edge, is one of the seven table entries, so it is also a value a
		// keyword lookup can return.
		return Keywords.TEXT_AFTER_EDGE;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return DropInitialAfterAdjustProperty.keywords;
	}
}
