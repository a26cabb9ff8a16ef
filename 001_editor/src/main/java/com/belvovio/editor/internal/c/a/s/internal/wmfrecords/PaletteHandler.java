/*
 * Merges colors between a palette record and the device context's current palette when both have
 * the same number of entries. Nothing happens when the device context has no palette. A count
 * mismatch writes a debug message and returns before any entry is touched.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class PaletteHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		ObjectRecord objectRecord = (ObjectRecord) record;
		ColorPalette2 palette = objectRecord.getObject();

		if (dc.getPalette() != null) {

			// Only the low 16 bits of the record's count are compared, so a count stored as the
			// short -1 compares as 65535.
			if ((palette.getEntryCount() & 0xffff) != dc.getPalette().getEntryCount()) {
				Debug2.write("palette.NumberOfEntries != currentPalette.NumberOfEntries");
				return;
			}
			// The loop runs over the current palette's entries and indexes the record's entries at
			// the same positions.
			for (int i = 0; i < dc.getPalette().getEntries().length; i++) {
				// Only entries whose flag has its lowest bit set are copied, and the color goes
				// from the device context's palette into the record's entry.
				if ((dc.getPalette().getFlags()[i] & 0xff & 1) > 0) {
					palette.getEntries()[i].getColor().setColor(dc.getPalette().getEntries()[i]);
				}
			}
		}
	}
}
