/*
 * Defines the "content" formula property, whose default is a single NORMAL value. computeValues
 * wraps the source as is, and computeValue picks its result by whether the arc is flipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class ContentProperty extends FormulaFunction {
	ContentProperty() {
		super("content", false, new ItemSet(new CssSource(new CssValue[]{CssValue.NORMAL})));
	}

	@Override
	final StyleDeclaration evaluate(CssSource source, int index, boolean allowEmptySingle, boolean flag, RefInt result) {
		result.set(0);
		return null;
	}

	@Override
	protected final ItemSet computeValues(CssSource source, boolean isCgPass) {
		return new ItemSet(source);
	}

	@Override
	protected final ItemSet computeValue(ItemSet inputSet, ArcSegment arc) {
		// When flipped, a lone NORMAL becomes NONE and any other set comes back unchanged; when
		// not flipped, the result is always NORMAL.
		if (arc.isFlipped()) {
			if (inputSet.getCount() == 1 && inputSet.get(0).isEqualTo(CssValue.NORMAL)) {
				return new ItemSet(new CssSource(new CssValue[]{CssValue.NONE}));
			}
			return inputSet;
		} else {
			return new ItemSet(new CssSource(new CssValue[]{CssValue.NORMAL}));
		}
	}
}
