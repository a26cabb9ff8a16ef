package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Product function.
 */
final class ProductFunction extends LayoutBoxBase {
	/**
	 * Initializes a new instance of the {@link ProductFunction} class.
	 */
	public ProductFunction(
		DataModelQuery newContainer,
		ElementStyle newContent,
		ListNumberingData newAlignment) {
		super(newContainer, newContent, newAlignment);
	}

	/**
	 * Gets minimal nesting level of specified elements.
	 *
	 * @return Minimal nesting level.
	 */
	@Override
	public final int evaluate() {
		ArrayList<ElementStyle> boxes = this.collectBoxes();
		// With no boxes, the result is 0 instead of Integer.MAX_VALUE.
		if (boxes.size() == 0) {
			return 0;
		}

		// At least one box exists at this point, so this starting value is always replaced.
		int minimalIndex = Integer.MAX_VALUE;
		for (ElementStyle box : boxes) {
			minimalIndex = Math.min(minimalIndex, this.container.depthOf(box));
		}

		return minimalIndex;
	}
}
