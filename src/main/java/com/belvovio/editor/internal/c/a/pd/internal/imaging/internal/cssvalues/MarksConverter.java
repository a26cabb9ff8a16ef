/*
 * Maps Marks values to and from the keywords crop, cross and none. format is keyed on the code
 * from value(), and tryParse on the position of the normalized string in the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks;

class MarksConverter extends KeywordConverter<Marks>
{
	private static final KeywordTable keywords = new KeywordTable(
		"crop",
		"cross",
		"none"
		);

	@Override
	public String format(Marks value)
	{
		switch (value.value())
		{
		case 0:
			return "crop";
		case 1:
			return "cross";
		case 2:
			return "none";
		}
		// Codes other than 0, 1 and 2 throw.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, Marks[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = Marks.CROP;
			return true;
		case 1:
			out_value1[0] = Marks.CROSS;
			return true;
		case 2:
			out_value1[0] = Marks.NONE;
			return true;
		// On no match, out_value1 is not written and false is returned.
		default:
			return false;
		}
	}
}
