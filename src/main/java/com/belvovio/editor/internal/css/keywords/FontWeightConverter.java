package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeight2;

class FontWeightConverter extends EnumConverter<FontWeight2>
{
	/**
	 * Entries are alphabetical, so table position 0 is "bold" while format maps code 0 to
	 * "normal". The two switches number keywords differently and must be edited separately.
	 */
	private static final KeywordTable keywords = new KeywordTable("bold", "bolder", "lighter", "normal");
	@Override
	public String format(FontWeight2 value)
	{
		switch (value.getValue())
		{
			case 0:
				return "normal";
			case 1:
				return "bold";
			case 2:
				return "bolder";
			case 3:
				return "lighter";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, FontWeight2[] value)
	{
		// Cases are table positions, not FontWeight2 codes. Unmatched text returns false and
		// value[0] is unchanged.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = FontWeight2.Bold;
				return true;
			case 1:
				value[0] = FontWeight2.Bolder;
				return true;
			case 2:
				value[0] = FontWeight2.Lighter;
				return true;
			case 3:
				value[0] = FontWeight2.Normal;
				return true;
			default:
				return false;
		}
	}
}
