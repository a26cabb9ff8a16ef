/*
 * Moves the device context's viewport to a new origin taken from a short pair record, keeping its
 * size, and returns an empty holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetFillColorOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		ShortPairRecord value = (ShortPairRecord) component1;

		// The edits are made on a copy of the viewport. Its location becomes (second, first), and
		// a further copy is handed to getViewportInto to store the result.
		Rectangle2 bounds = component3.getViewport().copy();
		bounds.setLocation(new Vector2(value.getSecond(), value.getFirst()));
		component3.getViewportInto(bounds.copy());

		return RectangleHolder.createEmpty();
	}
}
