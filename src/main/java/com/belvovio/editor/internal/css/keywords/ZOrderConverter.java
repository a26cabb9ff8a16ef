package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrowType;

class ZOrderConverter extends EnumConverter<ArrowType>
{
	/**
	 * Keyword positions here are the case labels in tryParse, so reordering or inserting entries
	 * changes which ArrowType each word parses to.
	 */
	private static final KeywordTable keywords = new KeywordTable("above", "behind", "front", "back");
	@Override
	public String format(ArrowType value)
	{
		// Cases are ArrowType codes, and any other code throws ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "above";
			case 1:
				return "behind";
			case 2:
				return "front";
			case 3:
				return "back";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, ArrowType[] value)
	{
		// Unmatched text returns false and leaves value[0] untouched.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = ArrowType.Above;
				return true;
			case 1:
				value[0] = ArrowType.Behind;
				return true;
			case 2:
				value[0] = ArrowType.Front;
				return true;
			case 3:
				value[0] = ArrowType.Back;
				return true;
			default:
				return false;
		}
	}
}
