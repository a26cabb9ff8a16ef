/*
 * Installs a palette record's palette on the device context and returns an empty holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetStateOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		PaletteRecord paletteRecord = (PaletteRecord) component1;
		// No copy() call is made here, unlike the rectangle-based handlers in this package, and
		// the palette is passed on without inspection.
		component3.setPalette(paletteRecord.getPalette());
		return RectangleHolder.createEmpty();
	}
}
