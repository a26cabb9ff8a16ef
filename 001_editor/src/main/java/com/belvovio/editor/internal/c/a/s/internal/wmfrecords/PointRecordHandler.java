/*
 * Passes a size record's two values to the device context's copyCurrentPoint as a vector, with
 * height as the first component and width as the second. Nothing is drawn.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SizeRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class PointRecordHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		SizeRecord size = (SizeRecord) record;
		// A record with width 10 and height 20 yields the vector (20, 10).
		dc.copyCurrentPoint(new Vector2(size.getHeight(), size.getWidth()));
	}
}
