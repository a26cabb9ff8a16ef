/*
 * Converts ObjectFit values to and from the keywords fill, contain, cover, none and scale-down.
 * format switches on the code from value(), and tryParse on the index of the normalized string in
 * the keyword table. Both follow the table's order, so code 4 formats as scale-down and table
 * entry 4 parses to SCALE_DOWN.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit;

class ObjectFitConverter extends KeywordConverter<ObjectFit>
{
	private static final KeywordTable keywords = new KeywordTable(
		"fill",
		"contain",
		"cover",
		"none",
		"scale-down"
		);

	@Override
	public String format(ObjectFit value)
	{
		switch (value.value())
		{
		case 0:
			return "fill";
		case 1:
			return "contain";
		case 2:
			return "cover";
		case 3:
			return "none";
		case 4:
			return "scale-down";
		}
		// Codes outside 0 to 4 throw ArgumentException.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, ObjectFit[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = ObjectFit.FILL;
			return true;
		case 1:
			out_value1[0] = ObjectFit.CONTAIN;
			return true;
		case 2:
			out_value1[0] = ObjectFit.COVER;
			return true;
		case 3:
			out_value1[0] = ObjectFit.NONE;
			return true;
		case 4:
			out_value1[0] = ObjectFit.SCALE_DOWN;
			return true;
		// Unknown text returns false and leaves out_value1 unwritten.
		default:
			return false;
		}
	}
}
