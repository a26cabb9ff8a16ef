/*
 * Reads the font name from the object a reference record points to and passes it to the device
 * context's applyTextColor; nothing is drawn. The chain of getters requires both the target and
 * its font to be present.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefRecord2;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SetFontHandler2 extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		dc.applyTextColor(((RefRecord2) record).getTarget().getFont().getName());
	}
}
