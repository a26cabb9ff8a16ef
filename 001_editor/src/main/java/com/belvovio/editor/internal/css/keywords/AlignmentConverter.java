package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.Alignment;

class AlignmentConverter extends EnumConverter<Alignment>
{
	/**
	 * This order matches format's codes 0-3, so keep both switches in step when adding a keyword.
	 */
	private static final KeywordTable keywords = new KeywordTable("start", "end", "center", "stretch");
	@Override
	public String format(Alignment value)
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
	public boolean tryParse(String text, Alignment[] value)
	{
		// value must hold at least one slot, and only a match writes value[0].
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Alignment.START;
				return true;
			case 1:
				value[0] = Alignment.END;
				return true;
			case 2:
				value[0] = Alignment.CENTER;
				return true;
			case 3:
				value[0] = Alignment.STRETCH;
				return true;
			default:
				return false;
		}
	}
}
