/*
 * Handles a record by doing nothing: no argument is read, no state changes, and the dispatcher
 * receives an empty rectangle holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class EmptyOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		// The result always comes from RectangleHolder.createEmpty and is never null, whatever is
		// passed, including null arguments.
		return RectangleHolder.createEmpty();
	}
}
