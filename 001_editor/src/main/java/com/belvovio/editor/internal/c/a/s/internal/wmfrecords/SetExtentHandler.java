/*
 * Sets the device context's window origin from a two-short record. The record's second value
 * becomes the vector's first component and its first value becomes the second, so first 100 and
 * second 50 give (50, 100). Nothing is drawn.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordC;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SetExtentHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		ShortPairRecordC size = (ShortPairRecordC) record;
		dc.setWindowOrigin(new Vector2(size.getSecond(), size.getFirst()));
	}
}
