/*
 * Stores an index record's index as the device context's save level.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IndexRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class ShortValueHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		IndexRecord indexRecord = (IndexRecord) record;
		// When the index is wider than a short, the cast keeps only its low 16 bits, so 65536
		// becomes 0 and 40000 becomes -25536.
		dc.setSaveLevel((short) indexRecord.getIndex());
	}
}
