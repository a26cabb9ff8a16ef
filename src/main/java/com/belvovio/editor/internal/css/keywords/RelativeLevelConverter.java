/*
 * Converts the ByteOrder2 enum to and from five relative level keywords. format maps values 0 to 4
 * to those keywords and throws ArgumentException for anything else. tryParse normalizes the text,
 * finds its table position and writes the matching constant to result[0].
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ByteOrder2;

/// <inheritdoc/>.
/// <summary>
/// Converter for the relative level keywords (below, level, above, higher, lower)
/// </summary>
class RelativeLevelConverter extends EnumConverter<ByteOrder2>
{
	/**
	 * Keyword positions equal format's values, so "higher" is position 3 and value 3 in both
	 * directions.
	 */
	private static final KeywordTable keywords = new KeywordTable("below", "level", "above", "higher", "lower");
	/// <inheritdoc/>.
	@Override public String format(ByteOrder2 value)
	{
		switch (value.getValue())
		{
			case 0: return "below";
			case 1: return "level";
			case 2: return "above";
			case 3: return "higher";
			case 4: return "lower";
			default: throw new ArgumentException("value");
		}
	}
	/// <inheritdoc/>.
	@Override public boolean tryParse(String text, ByteOrder2[] result)
	{
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				result[0] = ByteOrder2.BELOW;
				return true;
			case 1:
				result[0] = ByteOrder2.LEVEL;
				return true;
			case 2:
				result[0] = ByteOrder2.ABOVE;
				return true;
			case 3:
				result[0] = ByteOrder2.HIGHER;
				return true;
			case 4:
				result[0] = ByteOrder2.LOWER;
				return true;
			// No match returns false without touching result.
			default: return false;
		}
	}
}
