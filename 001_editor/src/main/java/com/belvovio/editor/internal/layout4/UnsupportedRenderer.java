/*
 * Converter for a shape kind that cannot be rendered: each convert call logs a warning through the
 * owner's warning sink that names the shape's kind number, then returns a new ShapeResult.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.RenderedElement;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class UnsupportedRenderer implements NodeConverter {
	private AbstractShape element;

	public UnsupportedRenderer(AbstractShape element) {
		this.element = element;
	}

	@Override
	public final RenderedElement convert(LayoutState2 state) {
		state.getOwner().getWarningSink().warn(0, 2, "Rendering of {0} is not supported", Integer.valueOf(element.getShapeKind()));
		return new ShapeResult();
	}
}
