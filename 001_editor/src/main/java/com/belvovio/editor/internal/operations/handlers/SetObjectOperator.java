/*
 * Adds a ref record's target to the device context's object collection and returns an empty
 * holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SetObjectOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		RefRecord value = (RefRecord) component1;
		// The target is added without any type check, exactly as the record returns it, including
		// when that is null.
		component3.addObject((Object) value.getTarget());
		return RectangleHolder.createEmpty();
	}
}
