/*
 * Describes the dominant-baseline property on InitialAwareParser. A static table maps twelve
 * keywords onto constants, auto as default, and isComplex returns false. Nine of the entries use
 * the same constants as alignment-baseline. The other three, auto, no-change and reset-size,
 * appear only in this table, and getDictionary hands it out.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * The dominant-baseline property.
 */
public class DominantBaselineProperty extends InitialAwareParser
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		DominantBaselineProperty.keywords = new KeywordMap<CssValue>();
		// Unlike alignment-baseline, this table has no "baseline", "before-edge" or "after-edge"
		// entry, so those spellings find nothing here.
		DominantBaselineProperty.keywords.put("auto", Keywords.AUTO);
		DominantBaselineProperty.keywords.put("use-script", Keywords.USE_SCRIPT);
		DominantBaselineProperty.keywords.put("no-change", Keywords.NO_CHANGE);
		DominantBaselineProperty.keywords.put("reset-size", Keywords.RESET_SIZE);
		DominantBaselineProperty.keywords.put("alphabetic", Keywords.ALPHABETIC);
		DominantBaselineProperty.keywords.put("hanging", Keywords.HANGING);
		DominantBaselineProperty.keywords.put("ideographic", Keywords.IDEOGRAPHIC);
		DominantBaselineProperty.keywords.put("mathematical", Keywords.MATHEMATICAL);
		DominantBaselineProperty.keywords.put("central", Keywords.CENTRAL);
		DominantBaselineProperty.keywords.put("middle", Keywords.MIDDLE);
		DominantBaselineProperty.keywords.put("text-after-edge", Keywords.TEXT_AFTER_EDGE);
		DominantBaselineProperty.keywords.put("text-before-edge", Keywords.TEXT_BEFORE_EDGE);
	}

	@Override
	public String getName()
	{
		return "dominant-baseline";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.DOMINANT_BASELINE;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// "auto" is both the first table entry and the default.
		return Keywords.AUTO;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return DominantBaselineProperty.keywords;
	}
}
