/*
 * Handles an IndexOp by passing its index to the emitter's own putIndex, not the builder's.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.IndexOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class IndexHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        IndexOp index = (IndexOp)op;
        // Unlike the byte-valued handlers, this one does not mask the index, so it reaches
        // putIndex with its full range.
        emitter.putIndex(index.index());
    }
}
