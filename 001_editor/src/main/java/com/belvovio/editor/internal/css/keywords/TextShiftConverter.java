package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.TextShift;

class TextShiftConverter extends EnumConverter<TextShift>
{
	/**
	 * Two keywords sit at positions 0 and 1, matching format's codes, and tryParse's cases depend
	 * on this order.
	 */
	private static final KeywordTable keywords = new KeywordTable("consider-shifts", "disregard-shifts");
	@Override
	public String format(TextShift value)
	{
		// Codes other than 0 or 1 throw ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "consider-shifts";
			case 1:
				return "disregard-shifts";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, TextShift[] value)
	{
		// Unmatched text returns false, and value[0] stays unchanged.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = TextShift.CONSIDER_SHIFTS;
				return true;
			case 1:
				value[0] = TextShift.DISREGARD_SHIFTS;
				return true;
			default:
				return false;
		}
	}
}
