/*
 * Styles a list element as a block with a start padding and a marker chosen by how deeply it sits
 * inside other lists, which an explicit type attribute can override.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ListStyleRule extends BlockStyle2
{
	private static final KeywordTable listTypes = new KeywordTable("disc", "circle", "square");

	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList namedStyles)
	{
		namedStyles.addOrReplace(new NamedPart("display", CssValue.BLOCK));

		// Count the enclosing lists, up to two levels.
		int listLevel = 0;
		// Counts ancestors whose prefix is ol, ul, dir or menu, stopping after two; e.g. one
		// enclosing list gives circle, two or more give square.
		for (XmlNode2 p = flags.getParent(); p != null; p = p.getParent())
		{
			if (listLevel >= 2)
				break;

			if ("ol".equals(p.getPrefix()) || "ul".equals(p.getPrefix()) ||
				"dir".equals(p.getPrefix()) || "menu".equals(p.getPrefix()))
			{
				listLevel++;
			}
		}

		TextValue markerType;
		switch (listLevel)
		{
			case 0:
				markerType = CssValue.DISC;
				break;
			case 1:
				markerType = CssValue.CIRCLE;
				break;
			default:
				markerType = CssValue.SQUARE;
				break;
		}

		namedStyles.addOrReplace(new NamedPart("list-style-type", markerType));
		namedStyles.addOrReplace(new NamedPart("-aw-padding-start", new CssLength(36.0, 4)));

		// An explicit type attribute overrides the marker chosen by the nesting level.
		switch (listTypes.indexOf(StringFormatter.normalize(flags.getAttributeValue("type", ""))))
		{
			case 0:
				namedStyles.addOrReplace(new NamedPart("list-style-type", CssValue.DISC));
				break;
			case 1:
				namedStyles.addOrReplace(new NamedPart("list-style-type", CssValue.CIRCLE));
				break;
			case 2:
				namedStyles.addOrReplace(new NamedPart("list-style-type", CssValue.SQUARE));
				break;
		}
	}
}
