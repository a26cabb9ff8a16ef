/*
 * Applies a fixed block, monospace, whitespace-preserving style, replacing any existing display,
 * font-family and white-space entries.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayStyleRule2 extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
	{
		styles.addOrReplaceAll(styleMap);
	}
	
	private static StyleProperties4 styleMap = new StyleProperties4(
		new NamedPart("display", CssValue.BLOCK),
		new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)),
		new NamedPart("white-space", CssValue.PRE)
	);
}
