/*
 * Returns the bounds of the device context's maximum bounds as this operation's rectangle; the
 * record and render context are ignored.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PushValueOperation extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase record, RenderContext2 c,
			DeviceContext context) {
		return new RectangleHolder(context.getMaxBounds().getBounds());
	}
}
