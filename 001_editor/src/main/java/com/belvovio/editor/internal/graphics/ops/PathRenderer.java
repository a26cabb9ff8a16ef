/*
 * Calls drawText once for each polygon of a ComplexPolygonRecord. This runs inside the paragraph
 * that BaseRenderer sets up.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.ComplexPolygonRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PathRenderer extends BaseRenderer {

	public PathRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	public void doExecute(EmfRecord2 record, DeviceContext dc) {
		ComplexPolygonRecord cpr = (ComplexPolygonRecord) record;
		// The flags are read as unsigned through the 0xffff_ffffL mask, so -1 counts as
		// 4294967295. The count must not exceed getPolygons().length, or the array access throws.
		for (int i = 0; i < (cpr.getFlags() & 0xffff_ffffL); i++) {
			drawText(cpr.getHandle(), cpr.getPolygons()[i], dc);
		}
	}
}
