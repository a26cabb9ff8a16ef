/*
 * Handles a FlagOp by writing its boolean as an int at its index through the builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.FlagOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class FlagHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        FlagOp flag = (FlagOp)op;
        // True is written as 1 and false as 0; the builder's put takes the index first, then this
        // value.
        int value = flag.flag() ? 1 : 0;
        emitter.builder().put(flag.index(), value);
    }
}
