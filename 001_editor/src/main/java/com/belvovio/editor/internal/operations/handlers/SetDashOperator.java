/*
 * Copies a clip record's left value into the device context's poly fill mode and returns an empty
 * holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ClipRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetDashOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		ClipRecord clipRecord = (ClipRecord) component1;
		// ShowTextOperator later tests the low bits of this mode to choose vertical and horizontal
		// text alignment, so this value drives where text boxes are placed.
		component3.setPolyFillMode(clipRecord.getClipLeft());
		return RectangleHolder.createEmpty();
	}
}
