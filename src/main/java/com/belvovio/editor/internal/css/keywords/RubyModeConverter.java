/*
 * Converts Smoothing values to and from exclude-ruby and include-ruby. format picks the word from
 * the value's code, 0 or 1, and tryParse finds the normalized text in the keyword table, writes
 * the constant at that position into value[0] and returns false when nothing matches.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Smoothing;

class RubyModeConverter extends EnumConverter<Smoothing>
{
	private static final KeywordTable keywords = new KeywordTable("exclude-ruby", "include-ruby");
	@Override
	public String format(Smoothing value)
	{
		// Other codes throw ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "exclude-ruby";
			case 1:
				return "include-ruby";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, Smoothing[] value)
	{
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Smoothing.EXCLUDE_RUBY;
				return true;
			case 1:
				value[0] = Smoothing.INCLUDE_RUBY;
				return true;
			default:
				return false;
		}
	}
}
