/*
 * Maps a rectangle record's minimum corner through the render context's transform combined with
 * the device context's transform, and stores the result as the device context's position.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RectRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class TransformPointHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		/* Extract coordinates relative to the current transformation. */
		RectRecord point = (RectRecord) record;
		Matrix2 matrix = context.getTransform10();
		// The combined transform is multiplied into the matrix returned by getTransform10 before
		// its elements are read.
		matrix.multiply(dc.getCombinedTransform());
		// Only elements 0 to 3 are read, so no translation is added. With elements (1, 0, 0, 1),
		// minX 5 and minY 7 map to x = 7 * 1 + 5 * 0 = 7 and y = 5 * 1 + 7 * 0 = 5.
		dc.getPosition().set(
				point.getMinY() * matrix.getElements()[0] + point.getMinX() * matrix.getElements()[2],
				point.getMinX() * matrix.getElements()[3] + point.getMinY() * matrix.getElements()[1]);
	}
}
