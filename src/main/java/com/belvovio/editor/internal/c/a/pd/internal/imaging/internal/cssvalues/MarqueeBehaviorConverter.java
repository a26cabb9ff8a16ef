/*
 * Converts MarqueeBehavior values to and from the keywords scroll, slide and alternate. format
 * turns value() codes 0 to 2 into text. tryParse passes the input through StringUtils.normalize,
 * takes its index in the keyword table and stores the matching constant in the first slot of the
 * caller's array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior;

class MarqueeBehaviorConverter extends KeywordConverter<MarqueeBehavior>
{
	private static final KeywordTable keywords = new KeywordTable(
		"scroll",
		"slide",
		"alternate"
		);

	@Override
	public String format(MarqueeBehavior value)
	{
		switch (value.value())
		{
		case 0:
			return "scroll";
		case 1:
			return "slide";
		case 2:
			return "alternate";
		}
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, MarqueeBehavior[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = MarqueeBehavior.SCROLL;
			return true;
		case 1:
			out_value1[0] = MarqueeBehavior.SLIDE;
			return true;
		case 2:
			out_value1[0] = MarqueeBehavior.ALTERNATE;
			return true;
		// Unknown keywords return false without writing to out_value1.
		default:
			return false;
		}
	}
}
