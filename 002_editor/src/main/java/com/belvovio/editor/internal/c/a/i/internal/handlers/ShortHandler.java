/*
 * Handles a ShortIndexOp by writing its value as a short through the builder's putShort.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.ShortIndexOp;

public class ShortHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        ShortIndexOp objIdx = (ShortIndexOp)op;
        // The mask keeps twelve bits rather than eight, so values fall in 0 to 4095 before the
        // cast; 5000 becomes 904.
        emitter.builder().putShort((short)(objIdx.value() & 0xfff));
    }
}
