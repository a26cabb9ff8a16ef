package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.MarkerPosition;

class MarkerPositionConverter extends EnumConverter<MarkerPosition>
{
	/**
	 * Position 0 is "inside", but format writes "outside" for code 0, so the two switches number
	 * the keywords differently.
	 */
	private static final KeywordTable keywords = new KeywordTable("inside", "outside");
	@Override
	public String format(MarkerPosition value)
	{
		// Codes other than 0 or 1 throw ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "outside";
			case 1:
				return "inside";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, MarkerPosition[] value)
	{
		// Case labels follow the table, not MarkerPosition codes, and no match returns false.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = MarkerPosition.INSIDE;
				return true;
			case 1:
				value[0] = MarkerPosition.OUTSIDE;
				return true;
			default:
				return false;
		}
	}
}
