/*
 * Sets the device context's viewport origin from a two-short record. The second value becomes the
 * vector's first component and the first value becomes its second, so a record holding first 30
 * and second 12 yields (12, 30).
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SetSizeHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		ShortPairRecord size = (ShortPairRecord) record;
		dc.setViewportOrigin(new Vector2(size.getSecond(), size.getFirst()));
	}
}
