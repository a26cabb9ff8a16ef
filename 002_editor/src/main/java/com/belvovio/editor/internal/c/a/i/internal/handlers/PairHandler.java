/*
 * Handles a PairOp by storing its first and second values as one entry in the builder's tables.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.PairOp;

public class PairHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        PairOp pair = (PairOp)op;
        // Neither value is masked, and the call goes to tables() rather than to the builder's own
        // put methods.
        emitter.builder().tables().put(pair.first(), pair.second());
    }
}
