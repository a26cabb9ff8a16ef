/*
 * Accepts a record without reading it or touching either context, and reports an empty rectangle
 * holder to the dispatcher.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class IgnoreRecordOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		// No argument is dereferenced, so null inputs are accepted and the same empty result comes
		// back for them.
		return RectangleHolder.createEmpty();
	}
}
