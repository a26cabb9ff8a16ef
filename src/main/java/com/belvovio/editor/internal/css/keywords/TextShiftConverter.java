/*
 * Converts Dithering values to and from consider-shifts and disregard-shifts, using the value's
 * code in format and the normalized text's index in the keyword table in tryParse; both list
 * consider-shifts first.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Dithering;

class TextShiftConverter extends EnumConverter<Dithering>
{
	private static final KeywordTable keywords = new KeywordTable("consider-shifts", "disregard-shifts");
	@Override
	public String format(Dithering value)
	{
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
	public boolean tryParse(String text, Dithering[] value)
	{
		// A miss returns false and leaves value[0] untouched, so callers must check the result
		// before reading the array.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Dithering.CONSIDER_SHIFTS;
				return true;
			case 1:
				value[0] = Dithering.DISREGARD_SHIFTS;
				return true;
			default:
				return false;
		}
	}
}
