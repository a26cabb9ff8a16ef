/*
 * Converts MediaType values to and from the ten media keywords, from all to tv. tryParse passes
 * the text through StringUtils.normalize, looks up its index in the keyword table and stores the
 * matching constant, while format switches on the code from value(). The two switches number
 * differently: table positions run 0 to 9, but format expects codes 1 to 10, so "all" is index 0
 * when parsing and code 1 when formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType;

class MediaTypeConverter extends KeywordConverter<MediaType>
{
	private static final KeywordTable keywords = new KeywordTable(
		"all",
		"braille",
		"embossed",
		"handheld",
		"print",
		"projection",
		"screen",
		"speech",
		"tty",
		"tv"
		);

	@Override
	public String format(MediaType value)
	{
		// There is no case for code 0 or for codes above 10; those fall through to the
		// ArgumentException below.
		switch (value.value())
		{
		case 1:
			return "all";
		case 2:
			return "braille";
		case 3:
			return "embossed";
		case 4:
			return "handheld";
		case 5:
			return "print";
		case 6:
			return "projection";
		case 7:
			return "screen";
		case 8:
			return "speech";
		case 9:
			return "tty";
		case 10:
			return "tv";
		}
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, MediaType[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = MediaType.ALL;
			return true;
		case 1:
			out_value1[0] = MediaType.BRAILLE;
			return true;
		case 2:
			out_value1[0] = MediaType.EMBOSSED;
			return true;
		case 3:
			out_value1[0] = MediaType.HANDHELD;
			return true;
		case 4:
			out_value1[0] = MediaType.PRINT;
			return true;
		case 5:
			out_value1[0] = MediaType.PROJECTION;
			return true;
		case 6:
			out_value1[0] = MediaType.SCREEN;
			return true;
		case 7:
			out_value1[0] = MediaType.SPEECH;
			return true;
		case 8:
			out_value1[0] = MediaType.TTY;
			return true;
		case 9:
			out_value1[0] = MediaType.TV;
			return true;
		default:
			// unmatched keywords still yield the unspecified media type
			out_value1[0] = MediaType.UNSPECIFIED;
			// Callers must check this result, since out_value1 is filled even on failure.
			return false;
		}
	}
}
