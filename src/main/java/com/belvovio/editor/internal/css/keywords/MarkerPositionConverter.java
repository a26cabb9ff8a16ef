/*
 * Converts ListMarkerPositionValue to and from the keywords inside and outside. format reads the
 * value's code, mapping 0 to outside and 1 to inside. tryParse uses the keyword table, where
 * inside comes first, so the two directions number the words in opposite orders.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ListMarkerPositionValue;

class MarkerPositionConverter extends EnumConverter<ListMarkerPositionValue>
{
	private static final KeywordTable keywords = new KeywordTable("inside", "outside");
	@Override
	public String format(ListMarkerPositionValue value)
	{
		// Any code other than 0 or 1 throws ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "outside";
			case 1:
				return "inside";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, ListMarkerPositionValue[] value)
	{
		// Case labels follow the table, not ListMarkerPositionValue codes, and no match returns false.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = ListMarkerPositionValue.INSIDE;
				return true;
			case 1:
				value[0] = ListMarkerPositionValue.OUTSIDE;
				return true;
			default:
				return false;
		}
	}
}
