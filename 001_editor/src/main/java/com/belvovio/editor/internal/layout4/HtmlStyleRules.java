/*
 * Merges three rules into the element's style list through addOrReplaceAll: block display, a
 * monospace font family and preformatted white-space.
 */
package com.belvovio.editor.internal.layout4;

final class HtmlStyleRules extends BlockStyle2 {
	private static StyleProperties4 STYLE_RULES = new StyleProperties4(
			new NamedPart("display", CssValue.BLOCK), new NamedPart("font-family",
					new CssFontFamilyValue(CssValue.MONOSPACE)),
			new NamedPart("white-space", CssValue.PRE));

	@Override
	protected final void applyElementStyle(StyleFlags flags,
			NamedStyleList styles) {
		styles.addOrReplaceAll(STYLE_RULES);
	}
}
