/*
 * Converts a dominant baseline enum to and from six before-edge baseline keywords. format reads
 * the constant's value and picks a keyword. tryParse normalizes the text, finds it in the static
 * table and writes the constant for that position into result[0].
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DominantBaseline;

/// <inheritdoc/>.
/// <summary>
/// Converter for the before-edge baseline keywords
/// </summary>
class BeforeEdgeBaselineConverter extends EnumConverter<DominantBaseline>
{
	private static final KeywordTable keywords = new KeywordTable("before-edge", "text-before-edge", "central", "middle",
		"hanging", "mathematical");
	/// <inheritdoc/>.
	@Override public String format(DominantBaseline value)
	{
		// A value outside 0 to 5 throws ArgumentException, so only the six listed values can be
		// formatted.
		switch (value.getValue())
		{
			case 0: return "before-edge";
			case 1: return "text-before-edge";
			case 2: return "central";
			case 3: return "middle";
			case 4: return "hanging";
			case 5: return "mathematical";
			default: throw new ArgumentException("value");
		}
	}
	/// <inheritdoc/>.
	@Override public boolean tryParse(String text, DominantBaseline[] result)
	{
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				result[0] = DominantBaseline.BEFORE_EDGE;
				return true;
			case 1:
				result[0] = DominantBaseline.TEXT_BEFORE_EDGE;
				return true;
			case 2:
				result[0] = DominantBaseline.CENTRAL;
				return true;
			case 3:
				result[0] = DominantBaseline.MIDDLE;
				return true;
			case 4:
				result[0] = DominantBaseline.HANGING;
				return true;
			case 5:
				result[0] = DominantBaseline.MATHEMATICAL;
				return true;
			// result[0] is written only on a match, and the array then needs at least one slot.
			default: return false;
		}
	}
}
