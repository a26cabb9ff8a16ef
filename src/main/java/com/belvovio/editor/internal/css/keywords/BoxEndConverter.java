/*
 * Maps five keywords to Unit3 values and back: format reads the value's numeric code and returns
 * its word, while tryParse normalizes the text, looks up its position in the keyword table and
 * picks the matching constant.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Unit3;

class BoxEndConverter extends EnumConverter<Unit3>
{
	private static final KeywordTable keywords = new KeywordTable("none", "first", "last", "force-end", "allow-end");
	@Override
	public String format(Unit3 value)
	{
		switch (value.getValue())
		{
			case 0:
				return "none";
			case 1:
				return "first";
			case 2:
				return "last";
			case 3:
				return "force-end";
			case 4:
				return "allow-end";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, Unit3[] value)
	{
		// Any position other than 0 to 4 falls to default, which returns false without writing
		// value[0].
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Unit3.NONE;
				return true;
			case 1:
				value[0] = Unit3.FIRST;
				return true;
			case 2:
				value[0] = Unit3.LAST;
				return true;
			case 3:
				value[0] = Unit3.FORCE_END;
				return true;
			case 4:
				value[0] = Unit3.ALLOW_END;
				return true;
			default:
				return false;
		}
	}
}
