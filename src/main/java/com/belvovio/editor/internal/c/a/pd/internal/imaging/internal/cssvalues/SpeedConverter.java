/*
 * Converts Speed values to and from slow, normal and fast. format is keyed on value() codes 0 to
 * 2, and tryParse on the index of the normalized text in the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed;

class SpeedConverter extends KeywordConverter<Speed>
{
	private static final KeywordTable keywords = new KeywordTable(
		"slow",
		"normal",
		"fast"
		);

	@Override
	public String format(Speed value)
	{
		switch (value.value())
		{
		case 0:
			return "slow";
		case 1:
			return "normal";
		case 2:
			return "fast";
		}
		// Codes outside 0 to 2 throw ArgumentException.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, Speed[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = Speed.SLOW;
			return true;
		case 1:
			out_value1[0] = Speed.NORMAL;
			return true;
		case 2:
			out_value1[0] = Speed.FAST;
			return true;
		// No match returns false and leaves out_value1 unwritten.
		default:
			return false;
		}
	}
}
