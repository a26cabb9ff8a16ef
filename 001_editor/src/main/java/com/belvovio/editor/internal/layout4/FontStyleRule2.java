/*
 * Style rule that sets font-style to italic on every element and ignores specificity.
 */
package com.belvovio.editor.internal.layout4;

final class FontStyleRule2 extends BlockStyle2 {
	@Override
	protected final void applyElementStyle(StyleFlags specificity,
			NamedStyleList style) {
		style.addOrReplace(new NamedPart("font-style", CssValue.ITALIC));
	}
}
