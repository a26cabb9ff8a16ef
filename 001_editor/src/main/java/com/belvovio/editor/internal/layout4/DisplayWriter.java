/*
 * Makes an element block-level by adding or replacing its named display part with the block value.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayWriter extends BlockStyle2 {
	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList namedStyleList) {
		namedStyleList.addOrReplace(new NamedPart("display", CssValue.BLOCK));
	}
}
