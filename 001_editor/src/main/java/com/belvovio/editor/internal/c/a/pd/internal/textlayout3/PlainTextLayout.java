/*
 * Holds the plain-text form of a set of text runs, computed once when the object is built. Each
 * constructor groups the runs with a SegmentBuilder and passes the segments, the bounds and
 * optionally the extraction options to a TextFlowLayout, whose text is stored. Run extraction is
 * not supported here: both extraction methods always hand back an empty segment and no runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout4.SegmentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout4.TextFlowLayout;

/**
 Represents PDF content as a plain text
*/
class PlainTextLayout extends TextLayoutBase
{
	/**
	 * Set only in the constructors and returned as is by getText, so later changes to the runs are
	 * not reflected.
	 */
	private String plainText;
	
	public PlainTextLayout(GenericList<TextRun> runs, Rectangle bounds)
	{
		// The base class must receive the runs and bounds before segmenting, since the text is
		// built from the same list.
		super(runs, bounds);
		SegmentBuilder builder = new SegmentBuilder();
		builder.buildSegments(runs);
		plainText = new TextFlowLayout(builder.getSegments(), bounds).getText();
	}
	
	public PlainTextLayout(GenericList<TextRun> runs, Rectangle bounds, TextExtractionOptions options)
	{
		super(runs, bounds);
		SegmentBuilder builder = new SegmentBuilder();
		builder.buildSegments(runs);
		// Same flow as the other constructor; only the options passed to TextFlowLayout differ.
		plainText = new TextFlowLayout(builder.getSegments(), bounds, options).getText();
	}
	
	@Override
	public String getText()
	{
		return plainText;
	}
	
	public TextRun[] extractRuns(int[] index, String findString, boolean isRegex, TextSegment2[] result)
	{
		// Fills the caller's one-element holder with an empty segment so callers never read null
		// from it.
		result[0] = new TextSegment2();
		result[0].setUnicodeText(StringUtil.EMPTY);
		return new TextRun[0];
	}
	
	@Override
	public TextRun[] extractRunsWithPositions(int[] index, String findString, boolean isRegex, TextSegment2[] result, int[] startIndex, RunInfo[][] runInfo)
	{
		result[0] = new TextSegment2();
		result[0].setUnicodeText(StringUtil.EMPTY);
		// Start index 0 and null run info mark that no positions are available.
		startIndex[0] = 0;
		runInfo[0] = null;
		return new TextRun[0];
	}
	
	/**
	 * Searches the stored plain text from startFrom and reports the position, length and matched
	 * text through one-element arrays.
	 */
	private void findText(String findString, int startFrom, boolean isRegex, int[] index, int[] length, String[] result)
	{
		if (!isRegex)
		{
			// In the literal path, length and result are set to findString whether or not it was
			// found, so callers must check index.
			index[0] = StringUtil.indexOf(plainText, findString, startFrom);
			length[0] = findString.length();
			result[0] = findString;
		}
		else
		{
			// The pattern is compiled on every call; a failed match reports -1, length 0 and an
			// empty string.
			Match m = new RegexUtil(findString).match(plainText, startFrom);
			if (m.isSuccess())
			{
				index[0] = m.getIndex();
				length[0] = m.getLength();
				result[0] = m.getValue();
			}
			else
			{
				index[0] = -1;
				length[0] = 0;
				result[0] = StringUtil.EMPTY;
			}
		}
	}
}
