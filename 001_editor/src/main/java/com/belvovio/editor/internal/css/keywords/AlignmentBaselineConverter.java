/*
 * Converts the alignment baseline enum to and from its eight CSS keywords. toCssValue picks a
 * keyword from the constant's index. tryParse normalizes the text, finds its position in a shared
 * static keyword table and writes the matching constant into the caller's one-slot result array.
 * The two directions agree only while the table order, the parse cases and the enum's indices line
 * up.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.components.html.engine.internal.kinds.AlignmentBaseline;

/// <inheritdoc/>.
/// <summary>
/// Converter for the alignment baseline keywords
/// </summary>
class AlignmentBaselineConverter extends EnumConverter<AlignmentBaseline>
{
	/**
	 * Each position here is the case label tryParse uses, so inserting or reordering a keyword
	 * shifts every later constant.
	 */
	private static final KeywordTable keywords = new KeywordTable("central", "middle", "after-edge", "text-after-edge",
		"ideographic", "alphabetic", "hanging", "mathematical");
	/// <inheritdoc/>.
	@Override public String toCssValue(AlignmentBaseline value)
	{
		switch (value.getIndex())
		{
			case 0: return "central";
			case 1: return "middle";
			case 2: return "after-edge";
			case 3: return "text-after-edge";
			case 4: return "ideographic";
			case 5: return "alphabetic";
			case 6: return "hanging";
			case 7: return "mathematical";
			default: throw new ArgumentException("value");
		}
	}
	/// <inheritdoc/>.
	@Override public boolean tryParse(String text, AlignmentBaseline[] result)
	{
		// For example, "hanging" sits at position 6 and gives HANGING. Any position without a case
		// falls to default, returns false and leaves result[0] unchanged.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				result[0] = AlignmentBaseline.CENTRAL;
				return true;
			case 1:
				result[0] = AlignmentBaseline.MIDDLE;
				return true;
			case 2:
				result[0] = AlignmentBaseline.AFTER_EDGE;
				return true;
			case 3:
				result[0] = AlignmentBaseline.TEXT_AFTER_EDGE;
				return true;
			case 4:
				result[0] = AlignmentBaseline.IDEOGRAPHIC;
				return true;
			case 5:
				result[0] = AlignmentBaseline.ALPHABETIC;
				return true;
			case 6:
				result[0] = AlignmentBaseline.HANGING;
				return true;
			case 7:
				result[0] = AlignmentBaseline.MATHEMATICAL;
				return true;
			default: return false;
		}
	}
}
