/*
 * Describes the drop-initial-after-align property for the CSS value parser: its name, property id,
 * default and the fixed set of keywords it accepts. The keyword map is built once in a static
 * initializer. getValueRegistry hands out that same instance, so every parser instance and any
 * caller reading the registry share one map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class DropInitialAfterAlign extends CssValueParser
{
	/**
	 * Maps each accepted keyword's text to its shared CssConstants value. It holds twelve entries
	 * and, unlike the before-align map, has no caps-height.
	 */
	private static KeywordMap<CssValue> alignments;
	
	static
	{
		alignments = new KeywordMap<CssValue>();
		alignments.put("baseline", CssConstants.Values.keywordBaseline);
		alignments.put("use-script", CssConstants.Values.keywordUseScript);
		alignments.put("before-edge", CssConstants.Values.keywordBeforeEdge);
		alignments.put("text-before-edge", CssConstants.Values.keywordTextBeforeEdge);
		alignments.put("after-edge", CssConstants.Values.keywordAfterEdge);
		alignments.put("text-after-edge", CssConstants.Values.keywordTextAfterEdge);
		alignments.put("central", CssConstants.Values.keywordCentral);
		alignments.put("middle", CssConstants.Values.keywordMiddle);
		alignments.put("ideographic", CssConstants.Values.keywordIdeographic);
		alignments.put("alphabetic", CssConstants.Values.keywordAlphabetic);
		alignments.put("hanging", CssConstants.Values.keywordHanging);
		alignments.put("mathematical", CssConstants.Values.keywordMathematical);
	}
	
	@Override
	public String getName()
	{
		return "drop-initial-after-align";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.DROP_INITIAL_AFTER_ALIGN;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}
	
	@Override
	public CssValue getDefault()
	{
		// The default, baseline, is itself one of the mapped keywords.
		return CssConstants.Values.keywordBaseline;
	}
	
	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return alignments;
	}
}
