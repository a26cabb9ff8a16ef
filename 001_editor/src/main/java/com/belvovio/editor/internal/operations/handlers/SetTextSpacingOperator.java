/*
 * Stores a shift record's shift value as the device context's escape count and returns an empty
 * holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShiftRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetTextSpacingOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		ShiftRecord shiftRecord = (ShiftRecord) component1;
		// The value is set as read, with no range check or masking, unlike the 16-bit masking in
		// SelectFontOperator.
		component3.setEscapeCount(shiftRecord.getShift());
		return RectangleHolder.createEmpty();
	}
}
