package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpreadMethod;

class LineBreakConverter extends EnumConverter<SpreadMethod>
{
	/**
	 * The alphabetical order here matches format's codes 0-3, so a keyword inserted mid-table
	 * shifts the numbering of both switches.
	 */
	private static final KeywordTable keywords = new KeywordTable("auto", "loose", "normal", "strict");
	@Override
	public String format(SpreadMethod value)
	{
		// Codes outside 0-3 throw ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "auto";
			case 1:
				return "loose";
			case 2:
				return "normal";
			case 3:
				return "strict";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, SpreadMethod[] value)
	{
		// Case labels are table positions, and no match returns false without touching value[0].
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = SpreadMethod.AUTO;
				return true;
			case 1:
				value[0] = SpreadMethod.LOOSE;
				return true;
			case 2:
				value[0] = SpreadMethod.NORMAL;
				return true;
			case 3:
				value[0] = SpreadMethod.STRICT;
				return true;
			default:
				return false;
		}
	}
}
