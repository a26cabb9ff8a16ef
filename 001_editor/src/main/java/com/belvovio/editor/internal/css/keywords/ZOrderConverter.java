package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ZOrder;

class ZOrderConverter extends EnumConverter<ZOrder>
{
	/**
	 * Keyword positions here are the case labels in tryParse, so reordering or inserting entries
	 * changes which ZOrder each word parses to.
	 */
	private static final KeywordTable keywords = new KeywordTable("above", "behind", "front", "back");
	@Override
	public String format(ZOrder value)
	{
		// Cases are ZOrder codes, and any other code throws ArgumentException.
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
	public boolean tryParse(String text, ZOrder[] value)
	{
		// Unmatched text returns false and leaves value[0] untouched.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = ZOrder.ABOVE;
				return true;
			case 1:
				value[0] = ZOrder.BEHIND;
				return true;
			case 2:
				value[0] = ZOrder.FRONT;
				return true;
			case 3:
				value[0] = ZOrder.BACK;
				return true;
			default:
				return false;
		}
	}
}
