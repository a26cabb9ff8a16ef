/*
 * Narrows the device context's maximum bounds to the rectangle of a frame record. The current
 * maximum bounds are intersected with the frame, measured through the render context, and stored
 * back. Nothing is drawn, and an empty holder is always returned.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class ConcatMatrixOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		FrameRecord frameRecord = (FrameRecord) component1;
		// Rectangle2.fromCorners receives bottom, right, top and left in that order. Each
		// rectangle is copied before it is passed on, so the clip region works on copies rather
		// than on the objects returned by the getters.
		Rectangle2 frameBounds = Rectangle2.fromCorners(frameRecord.getBottom(), frameRecord.getRight(),
				frameRecord.getTop(), frameRecord.getLeft()).copy();

		Rectangle2 maxBounds = component3.getMaxBounds().copy();
		ClipRegion clipRegion = new ClipRegion(maxBounds.copy());
		clipRegion.intersectRect(frameBounds.copy());

		// The intersection's bounds, taken in component2, become the new maximum bounds through
		// copyMaxBoundsTo.
		component3.copyMaxBoundsTo(Rectangle2.fromRectF(clipRegion.boundsIn(component2).copyRect()).copy());
		return RectangleHolder.createEmpty();
	}
}
