/*
 * Handles an IntOp by passing its value to the emitter's putInt.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.IntOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class IntHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        IntOp intOp = (IntOp)op;
        // The value goes to the emitter rather than its builder and is not masked, unlike
        // FloatHandler, which writes its int through the builder.
        emitter.putInt(intOp.value());
    }
}
