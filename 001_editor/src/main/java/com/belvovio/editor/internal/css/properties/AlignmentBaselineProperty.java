/*
 * Describes the alignment-baseline property by overriding the getters of InitialAwareParser. It
 * builds a table of twelve keyword spellings, each mapped to a shared constant, once when the
 * class loads, and getDictionary hands that table out. The other getters return the property name,
 * the id, false for isComplex and the baseline keyword as default. Several constants here also
 * appear in the dominant-baseline and drop-initial-after-adjust tables.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * The alignment-baseline property.
 */
public class AlignmentBaselineProperty extends InitialAwareParser
{
	/**
	 * One table shared by every instance. It is declared final, so it cannot be reassigned.
	 * getDictionary returns this same object, so an entry added through that getter is seen by all
	 * instances.
	 */
	private static final KeywordMap<CssValue> keywords;
	static
	{
		keywords = new KeywordMap<CssValue>();
		// "baseline" is both a listed keyword and the constant getDefault returns, so the default
		// is also a value the table can produce.
		AlignmentBaselineProperty.keywords.put("baseline", Keywords.BASELINE);
		AlignmentBaselineProperty.keywords.put("use-script", Keywords.USE_SCRIPT);
		AlignmentBaselineProperty.keywords.put("before-edge", Keywords.BEFORE_EDGE);
		AlignmentBaselineProperty.keywords.put("text-before-edge", Keywords.TEXT_BEFORE_EDGE);
		AlignmentBaselineProperty.keywords.put("after-edge", Keywords.AFTER_EDGE);
		AlignmentBaselineProperty.keywords.put("text-after-edge", Keywords.TEXT_AFTER_EDGE);
		AlignmentBaselineProperty.keywords.put("central", Keywords.CENTRAL);
		AlignmentBaselineProperty.keywords.put("middle", Keywords.MIDDLE);
		AlignmentBaselineProperty.keywords.put("ideographic", Keywords.IDEOGRAPHIC);
		AlignmentBaselineProperty.keywords.put("alphabetic", Keywords.ALPHABETIC);
		AlignmentBaselineProperty.keywords.put("hanging", Keywords.HANGING);
		AlignmentBaselineProperty.keywords.put("mathematical", Keywords.MATHEMATICAL);
	}

	@Override
	public String getName()
	{
		return "alignment-baseline";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.ALIGNMENT_BASELINE;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.BASELINE;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return AlignmentBaselineProperty.keywords;
	}
}
