/*
 * Keeps a rectangle that reset fills with the parent shape's bounds, taken from the shape data's
 * state when present and otherwise from its shape id.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class TimingController extends RenderingContext {
	TimingController(ShapeRecordReader informer) {
		super(informer);
	}

	protected Rectangle2 timeline = new Rectangle2();

	@Override
	void reset() {
		if (getShapeData().getState() != null)
			getShapeData().getState().getParentShape().copyBoundsTo(timeline);
		else
			getShapeData().getShapeId().getParentShape().copyBoundsTo(timeline);
	}

	final Rectangle2 getCounter() {
		return timeline;
	}
}
