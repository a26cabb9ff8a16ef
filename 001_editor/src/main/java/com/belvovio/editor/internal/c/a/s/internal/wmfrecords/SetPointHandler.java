/*
 * Applies an int-pair record to the device context: the first value goes to setBackgroundMode and
 * then the second goes to setBkColor. Neither value is converted or range-checked here.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SetPointHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		IntPairRecord size = (IntPairRecord) record;
		dc.setBackgroundMode(size.getFirst());
		dc.setBkColor(size.getSecond());
	}
}
