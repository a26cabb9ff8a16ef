/*
 * Defines the contract for per-type record renderers: HandlerRegistry returns a subclass for a
 * record type, and the caller passes the record and both contexts to render.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers6;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

// Handles records of one type.

public abstract class Handler {

	public abstract void render(ColorRecord record, RenderContext2 context, DeviceContext device);

}
