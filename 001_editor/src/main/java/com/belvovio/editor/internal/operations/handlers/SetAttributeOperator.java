/*
 * Moves the device context's window to a point record's coordinates, leaving its size as is, and
 * returns an empty holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetAttributeOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		PointRecord pointRecord = (PointRecord) component1;
		// Y is passed as the first argument to setLocation and X as the second.
		component3.getWindow().setLocation(pointRecord.getY(), pointRecord.getX());
		return RectangleHolder.createEmpty();
	}
}
