/*
 * Handles a DecrementOp by writing one less than its unsigned byte value through the builder's
 * putDecrement.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.DecrementOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class DecrementHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        int value = ((DecrementOp)op).value() & 0xff;
        // The stored value is one higher than what is written, so 5 becomes 4. A value of 0
        // becomes -1 because the subtraction happens after masking.
        emitter.builder().putDecrement(value - 1);
    }
}
