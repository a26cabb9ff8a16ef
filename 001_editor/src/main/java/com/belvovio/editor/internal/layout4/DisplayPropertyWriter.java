/*
 * Adds a block display entry to the style list, replacing any display value already there.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayPropertyWriter extends BlockStyle2
{

	@Override protected final void applyElementStyle(StyleFlags flags, NamedStyleList styleItems)
	{
		styleItems.addOrReplace(new NamedPart("display", CssValue.BLOCK));
	}
}
