/*
 * Makes a palette record's palette the device context's current palette, replacing any palette
 * already set. PaletteHandler reads the palette set here and does nothing while none is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class SelectObjectHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		PaletteRecord paletteRecord = (PaletteRecord) record;
		dc.setPalette(paletteRecord.getPalette());
	}
}
