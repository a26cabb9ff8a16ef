/*
 * Style rule that always sets display to block through addOrReplace; only when mode is 2 does it
 * also add a margin-bottom of LengthValue(1.0, 7).
 */
package com.belvovio.editor.internal.layout4;

final class DisplayRule2 extends BlockStyle2 {
	private int mode;

	DisplayRule2(int mode) {
		this.mode = mode;
	}

	@Override
	protected final void applyElementStyle(StyleFlags specificity,
			NamedStyleList style) {
		style.addOrReplace(new NamedPart("display", CssValue.BLOCK));
		if (this.mode == 2) {
			style.addOrReplace(new NamedPart("margin-bottom", new LengthValue(
					1.0D, 7)));
		}

	}
}
