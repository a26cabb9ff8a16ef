package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility4;

class HyphensConverter extends EnumConverter<Visibility4>
{
	/**
	 * Table positions are the tryParse case labels and also line up with format's codes 0-2.
	 */
	private static final KeywordTable keywords = new KeywordTable("none", "manual", "auto");
	@Override
	public String format(Visibility4 value)
	{
		// Any code besides 0-2 throws ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "none";
			case 1:
				return "manual";
			case 2:
				return "auto";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, Visibility4[] value)
	{
		// value[0] is written only on a match; otherwise the method returns false.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Visibility4.NONE;
				return true;
			case 1:
				value[0] = Visibility4.MANUAL;
				return true;
			case 2:
				value[0] = Visibility4.AUTO;
				return true;
			default:
				return false;
		}
	}
}
