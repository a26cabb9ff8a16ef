/*
 * Resizes the device context's viewport to an extent record's values while keeping its origin, and
 * returns an empty holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtentRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetStrokeColorOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		ExtentRecord extentRecord = (ExtentRecord) component1;
		Rectangle2 viewport = component3.getViewport().copy();
		// Size2 receives extentY first and extentX second. The change is made on a copy of the
		// viewport, and a second copy is stored through getViewportInto.
		viewport.setSize(new Size2(extentRecord.getExtentY(), extentRecord.getExtentX()));
		component3.getViewportInto(viewport.copy());
		return RectangleHolder.createEmpty();
	}
}
