/*
 * Converts Quality values to and from four line-height keywords. format turns the value's code, 0
 * to 3, into its word, and tryParse maps a normalized word's index in the keyword table back to a
 * Quality constant through a one-element array.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Quality;

class LineHeightModelConverter extends EnumConverter<Quality>
{
	private static final KeywordTable keywords = new KeywordTable("inline-line-height", "block-line-height", "max-height", "grid-height");
	@Override
	public String format(Quality value)
	{
		switch (value.getValue())
		{
			case 0:
				return "inline-line-height";
			case 1:
				return "block-line-height";
			case 2:
				return "max-height";
			case 3:
				return "grid-height";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, Quality[] value)
	{
		// The table order matches the format case order, so the keyword at index n is the word
		// format returns for code n; new entries must be added to both in step.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Quality.INLINE_LINE_HEIGHT;
				return true;
			case 1:
				value[0] = Quality.BLOCK_LINE_HEIGHT;
				return true;
			case 2:
				value[0] = Quality.MAX_HEIGHT;
				return true;
			case 3:
				value[0] = Quality.GRID_HEIGHT;
				return true;
			default:
				return false;
		}
	}
}
