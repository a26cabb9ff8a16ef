/*
 * Describes drop-initial-before-adjust: its name, property id, default and a six-entry keyword
 * map, built on LookupNumericResolver rather than CssValueParser. The map is filled once at class
 * load, and getValueRegistry returns that same static instance to every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class DropInitialBeforeAdjust extends LookupNumericResolver
{
	private static KeywordMap<CssValue> alignments;
	
	static
	{
		alignments = new KeywordMap<CssValue>();
		// Only the before-edge, central, middle, hanging and mathematical keywords are listed;
		// baseline, after-edge, ideographic and alphabetic are absent here.
		alignments.put("before-edge", CssConstants.Values.keywordBeforeEdge);
		alignments.put("text-before-edge", CssConstants.Values.keywordTextBeforeEdge);
		alignments.put("central", CssConstants.Values.keywordCentral);
		alignments.put("middle", CssConstants.Values.keywordMiddle);
		alignments.put("hanging", CssConstants.Values.keywordHanging);
		alignments.put("mathematical", CssConstants.Values.keywordMathematical);
	}
	
	@Override
	public String getName()
	{
		return "drop-initial-before-adjust";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.DROP_INITIAL_BEFORE_ADJUST;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}
	
	@Override
	public CssValue getDefault()
	{
		// text-before-edge is one of the six mapped keywords.
		return CssConstants.Values.keywordTextBeforeEdge;
	}
	
	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return alignments;
	}
}
