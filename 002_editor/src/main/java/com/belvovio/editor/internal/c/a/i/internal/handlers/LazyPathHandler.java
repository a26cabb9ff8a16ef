/*
 * Handles a LazyPathOp by writing its two int fields and its boolean, as 1 or 0, through the
 * builder's putSecondary.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.LazyPathOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class LazyPathHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        LazyPathOp lazyPathOp = (LazyPathOp)op;
        int flag = lazyPathOp.flag() ? 1 : 0;
        int index1 = lazyPathOp.first();
        int index2 = lazyPathOp.second();

        // The flag comes last, so fields 2 and 9 with a false flag call putSecondary(2, 9, 0);
        // neither index is masked.
        emitter.builder().putSecondary(index1, index2, flag);
    }
}
