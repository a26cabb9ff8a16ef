package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeStyle;

class AlignmentConverter extends EnumConverter<StrokeStyle>
{
	/**
	 * This order matches format's codes 0-3, so keep both switches in step when adding a keyword.
	 */
	private static final KeywordTable keywords = new KeywordTable("start", "end", "center", "stretch");
	@Override
	public String format(StrokeStyle value)
	{
		// Unlisted codes throw ArgumentException, and a null value throws NullPointerException at
		// getValue.
		switch (value.getValue())
		{
			case 0:
				return "start";
			case 1:
				return "end";
			case 2:
				return "center";
			case 3:
				return "stretch";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, StrokeStyle[] value)
	{
		// value must hold at least one slot, and only a match writes value[0].
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = StrokeStyle.Start;
				return true;
			case 1:
				value[0] = StrokeStyle.End;
				return true;
			case 2:
				value[0] = StrokeStyle.Center;
				return true;
			case 3:
				value[0] = StrokeStyle.Stretch;
				return true;
			default:
				return false;
		}
	}
}
