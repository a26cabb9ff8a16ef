/*
 * Converts PlayDirection values to and from the keywords reverse and forward. The table lists
 * reverse first, so code 0 and table index 0 both mean reverse, and 1 means forward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection;

class PlayDirectionConverter extends KeywordConverter<PlayDirection>
{
	private static final KeywordTable keywords = new KeywordTable(
		"reverse",
		"forward"
		);

	@Override
	public String format(PlayDirection value)
	{
		switch (value.value())
		{
		case 0:
			return "reverse";
		case 1:
			return "forward";
		}
		// Codes other than 0 and 1 throw ArgumentException.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, PlayDirection[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = PlayDirection.REVERSE;
			return true;
		case 1:
			out_value1[0] = PlayDirection.FORWARD;
			return true;
		// Unrecognized text returns false without touching out_value1.
		default:
			return false;
		}
	}
}
