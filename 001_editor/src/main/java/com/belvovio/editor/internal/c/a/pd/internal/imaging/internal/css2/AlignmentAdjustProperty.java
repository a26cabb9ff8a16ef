/*
 * Describes the alignment-adjust property to the style resolver: its name, its PropertyId, a
 * reference flag of false, a default of auto, and the keyword registry that getValueRegistry
 * exposes. The registry is one static map, filled once when the class is initialized, so every
 * instance and every caller read the same entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class AlignmentAdjustProperty extends LookupNumericResolver
{
	/**
	 * Shared by all instances. Static initializers run in textual order, so this map exists before
	 * the block below fills it.
	 */
	private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	static
	{
		// auto | baseline | before-edge | text-before-edge | middle | central | after-edge | text-after-edge | ideographic | alphabetic | hanging | mathematical
		keywords.put("auto", CssConstants.Values.KeywordAuto);
		keywords.put("baseline", CssConstants.Values.KeywordBaseline);
		keywords.put("before-edge", CssConstants.Values.KeywordBeforeEdge);
		keywords.put("text-before-edge", CssConstants.Values.KeywordTextBeforeEdge);
		keywords.put("middle", CssConstants.Values.KeywordMiddle);
		keywords.put("central", CssConstants.Values.KeywordCentral);
		keywords.put("after-edge", CssConstants.Values.KeywordAfterEdge);
		keywords.put("text-after-edge", CssConstants.Values.KeywordTextAfterEdge);
		keywords.put("ideographic", CssConstants.Values.KeywordIdeographic);
		keywords.put("alphabetic", CssConstants.Values.KeywordAlphabetic);
		keywords.put("hanging", CssConstants.Values.KeywordHanging);
		keywords.put("mathematical", CssConstants.Values.KeywordMathematical);
	}

	@Override
	public String getName()
	{
		return "alignment-adjust";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.ALIGNMENT_ADJUST;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the bare auto constant, the same object stored under "auto". The
		// border-image-slice and border-image-repeat defaults instead wrap theirs in a new
		// CompositeValue.
		return CssConstants.Values.KeywordAuto;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		// Hands out the static field itself, so a put on the returned map changes lookups for
		// every instance.
		return keywords;
	}
}
