/*
 * Writes a debug warning on every call, then stores a shift record's shift value as the device
 * context's escape count. The warning is written before the cast, so it appears even when a record
 * of the wrong type then makes the cast throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShiftRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SetLayoutHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		Debug2.write("warning: WmfSetLayout currently not used");

		ShiftRecord shift = (ShiftRecord) record;
		dc.setEscapeCount(shift.getShift());
	}
}
