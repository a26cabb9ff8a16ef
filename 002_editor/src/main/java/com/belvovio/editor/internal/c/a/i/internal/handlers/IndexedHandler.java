/*
 * Handles an IndexedOp by writing its value, masked to 0 to 255, through the builder's putIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.IndexedOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class IndexedHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        // The mask keeps the low eight bits, so -1 becomes 255. This differs from IndexHandler,
        // which calls putIndex on the emitter with an unmasked index.
        int value = ((IndexedOp)op).value() & 0xff;
        emitter.builder().putIndex(value);
    }
}
