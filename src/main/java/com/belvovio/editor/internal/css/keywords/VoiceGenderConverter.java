package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TokenValue;

class VoiceGenderConverter extends EnumConverter<TokenValue>
{
	/**
	 * Alphabetical order puts "child" at position 0, yet format writes "male" for code 0. tryParse
	 * and format therefore use different numberings.
	 */
	private static final KeywordTable keywords = new KeywordTable("child", "female", "male");
	@Override
	public String format(TokenValue value)
	{
		switch (value.getValue())
		{
			case 0:
				return "male";
			case 1:
				return "female";
			case 2:
				return "child";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, TokenValue[] value)
	{
		// Case labels follow the table above. Unrecognised text yields false and writes nothing.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = TokenValue.Child;
				return true;
			case 1:
				value[0] = TokenValue.Female;
				return true;
			case 2:
				value[0] = TokenValue.Male;
				return true;
			default:
				return false;
		}
	}
}
