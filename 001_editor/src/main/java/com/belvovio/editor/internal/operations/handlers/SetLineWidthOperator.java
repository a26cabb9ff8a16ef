/*
 * Resizes the device context's window from an angle record while keeping its location, then
 * returns an empty holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.AngleRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetLineWidthOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		AngleRecord value = (AngleRecord) component1;

		Rectangle2 window = component3.getWindow().copy();
		// The width takes the sweep angle and the height takes the start angle. The edits go to a
		// copy, and another copy is passed to getWindowInto to store the result.
		window.setWidth(value.getSweepAngle());
		window.setHeight(value.getStartAngle());
		component3.getWindowInto(window.copy());
		return RectangleHolder.createEmpty();
	}
}
