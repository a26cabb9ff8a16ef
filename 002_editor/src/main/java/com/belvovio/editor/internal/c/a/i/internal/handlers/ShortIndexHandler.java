/*
 * Handles a ShortOp by writing its value, masked to 0 to 255, through the builder's putCount.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.ShortOp;

public class ShortIndexHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        // Only eight bits survive the mask, so a value of 256 is written as a count of 0.
        int value = ((ShortOp)op).value() & 0xff;
        emitter.builder().putCount(value);
    }
}
