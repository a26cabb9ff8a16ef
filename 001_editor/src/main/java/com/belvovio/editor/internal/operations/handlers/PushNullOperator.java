/*
 * Adds a placeholder entry to the device context's object collection and reports an empty
 * rectangle; the record itself is not read.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PushNullOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		// A new Object is added rather than null, so the entry is non-null and distinct from every
		// other object in the collection.
		component3.addObject(new Object());
		return RectangleHolder.createEmpty();
	}
}
