/*
 * Gives a heading block display and bold weight. Its font size is picked by counting ancestors
 * whose prefix is article, aside, nav or section.
 */
package com.belvovio.editor.internal.layout4;

/// <summary>
/// Heading styling whose font size shrinks with each enclosing
/// article, aside, nav or section element (counted up to five).
/// </summary>
final class NestedHeadingStyle extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags ct, NamedStyleList list)
	{
		// addOrReplace means this display value overrides any display already in the list.
		list.addOrReplace(new NamedPart("display", CssValue.BLOCK));
		applyBlockStyle(ct, list, false);
	}

	@Override
	protected final void applyElementStyleAfter(StyleFlags ct, NamedStyleList list)
	{
		int level = 0;
		XmlNode2 parent = ct.getParent();

		// Scanning stops once five matches are found, so any deeper ancestors are never visited.
		while (parent != null && level < 5)
		{
			if ("article".equals(parent.getPrefix())
				|| "aside".equals(parent.getPrefix()) || "nav".equals(parent.getPrefix())
				|| "section".equals(parent.getPrefix()))
			{
				level++;
			}

			parent = parent.getParent();
		}

		LengthValue size;

		// Each level steps the size down. For example, a heading under a section that sits inside
		// an article has level 2 and gets 1.17. Level 5 falls to the default 0.67.
		switch (level)
		{
			case 0:
				size = new LengthValue(2.0, 7);
				break;

			case 1:
				size = new LengthValue(1.5, 7);
				break;

			case 2:
				size = new LengthValue(1.17, 7);
				break;

			case 3:
				size = new LengthValue(1.0, 7);
				break;

			case 4:
				size = new LengthValue(0.83, 7);
				break;

			default:
				size = new LengthValue(0.67, 7);
				break;
		}

		list.addOrReplace(new NamedPart("font-size", size));
		list.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
	}
}
