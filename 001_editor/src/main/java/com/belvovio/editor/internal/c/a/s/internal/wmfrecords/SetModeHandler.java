/*
 * Passes a value record's value straight to the device context's selectObject. The handler keeps
 * no state and draws nothing, so any lookup or check of the value happens inside the device
 * context.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SetModeHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {

		dc.selectObject(((ValueRecord) record).getValue());
	}
}
