/*
 * Maps the dominant baseline enum to and from its twelve CSS keywords. toCssValue turns the
 * constant's index into a keyword. tryParse normalizes the text, looks up its position in the
 * static keyword table, stores the matching constant in result[0] and returns whether a match was
 * found. Round-tripping depends on the table, the parse cases and the enum indices following the
 * same 0 to 11 order.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.components.html.engine.internal.kinds.DominantBaseline;

/// <inheritdoc/>.
/// <summary>
/// Converter for the dominant baseline keywords
/// </summary>
class DominantBaselineConverter extends EnumConverter<DominantBaseline>
{
	/**
	 * Order matters: each keyword's position is the case label used by tryParse, so "central" at
	 * position 8 yields CENTRAL.
	 */
	private static final KeywordTable keywords = new KeywordTable("auto", "use-script", "no-change",
		"reset-size", "alphabetic", "hanging", "ideographic", "mathematical",
		"central", "middle", "text-after-edge", "text-before-edge");
	/// <inheritdoc/>.
	@Override public String toCssValue(DominantBaseline value)
	{
		switch (value.getIndex())
		{
			case 0: return "auto";
			case 1: return "use-script";
			case 2: return "no-change";
			case 3: return "reset-size";
			case 4: return "alphabetic";
			case 5: return "hanging";
			case 6: return "ideographic";
			case 7: return "mathematical";
			case 8: return "central";
			case 9: return "middle";
			case 10: return "text-after-edge";
			case 11: return "text-before-edge";
			// Indices outside 0 to 11 throw ArgumentException instead of producing a keyword.
			default: throw new ArgumentException("value");
		}
	}
	/// <inheritdoc/>.
	@Override public boolean tryParse(String text, DominantBaseline[] result)
	{
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				result[0] = DominantBaseline.AUTO;
				return true;
			case 1:
				result[0] = DominantBaseline.USE_SCRIPT;
				return true;
			case 2:
				result[0] = DominantBaseline.NO_CHANGE;
				return true;
			case 3:
				result[0] = DominantBaseline.RESET_SIZE;
				return true;
			case 4:
				result[0] = DominantBaseline.ALPHABETIC;
				return true;
			case 5:
				result[0] = DominantBaseline.HANGING;
				return true;
			case 6:
				result[0] = DominantBaseline.IDEOGRAPHIC;
				return true;
			case 7:
				result[0] = DominantBaseline.MATHEMATICAL;
				return true;
			case 8:
				result[0] = DominantBaseline.CENTRAL;
				return true;
			case 9:
				result[0] = DominantBaseline.MIDDLE;
				return true;
			case 10:
				result[0] = DominantBaseline.TEXT_AFTER_EDGE;
				return true;
			case 11:
				result[0] = DominantBaseline.TEXT_BEFORE_EDGE;
				return true;
			// Unmatched text returns false without writing result, so the caller's previous value
			// survives.
			default: return false;
		}
	}
}
