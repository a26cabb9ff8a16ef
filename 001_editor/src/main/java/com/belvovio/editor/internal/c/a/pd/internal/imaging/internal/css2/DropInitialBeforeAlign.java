/*
 * Describes drop-initial-before-align for the CSS value parser, giving its name, property id,
 * default and accepted keywords. The thirteen keywords are loaded into one static map when the
 * class initializes. getValueRegistry returns that map itself, so a change made through the
 * returned reference would be seen by every user.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class DropInitialBeforeAlign extends CssValueParser
{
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
		// caps-height is the one entry beyond the after-align keyword set. It is also the default
		// returned below.
		alignments.put("caps-height", CssConstants.Values.keywordCapsHeight);
	}
	
	@Override
	public String getName()
	{
		return "drop-initial-before-align";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.DROP_INITIAL_BEFORE_ALIGN;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}
	
	@Override
	public CssValue getDefault()
	{
		// This default matches the caps-height entry added to the map above.
		return CssConstants.Values.keywordCapsHeight;
	}
	
	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return alignments;
	}
}
