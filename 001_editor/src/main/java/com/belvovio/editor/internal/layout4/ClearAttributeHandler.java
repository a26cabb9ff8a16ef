/*
 * Turns an element's clear attribute into a CSS clear entry in the style list. The value is
 * normalized and looked up in a four-keyword table, then left, right, or all/both is written with
 * addOrReplace.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ClearAttributeHandler extends BlockStyle2
{
	private static final KeywordTable ClearValues;

	static
	{
		ClearValues = new KeywordTable("left", "right", "all", "both");
	}

	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
	{
		String method = flags.getAttributeValue("clear", "");
		String _normalized = StringFormatter.normalize(method);
		// The index follows the table's order. An index outside 0 to 3, such as for a value not in
		// the table, matches no case and adds nothing.
		switch (ClearValues.indexOf(_normalized))
		{
		case 0:
		{
			styles.addOrReplace(new NamedPart("clear", CssValue.LEFT));
			break;
		}

		case 1:
		{
			styles.addOrReplace(new NamedPart("clear", CssValue.RIGHT));
			break;
		}

		case 2:
		case 3:
		{
			styles.addOrReplace(new NamedPart("clear", CssValue.BOTH));
			break;
		}
		}
	}
}
