/*
 * Renders one record type: render casts the incoming record to SegmentRecord and tests isTerminal,
 * without reading the render or device context.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers6;

import com.belvovio.editor.internal.binary.records2.SegmentRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class ConditionalHandler extends Handler {

	@Override
	public void render(ColorRecord record, RenderContext2 context, DeviceContext device) {
		// Precondition: the record must be a SegmentRecord, because HandlerRegistry routes key 15
		// here; any other ColorRecord subtype makes this cast throw ClassCastException.
		SegmentRecord segmentRecord = (SegmentRecord) record;
		if (segmentRecord.isTerminal()) {
		}
	}

}
