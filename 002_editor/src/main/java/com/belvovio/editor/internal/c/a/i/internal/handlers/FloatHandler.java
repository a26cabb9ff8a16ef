/*
 * Handles a FloatOp by writing both its int value and its float value through the builder, int
 * first.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.FloatOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class FloatHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        FloatOp value = (FloatOp)op;
        int intValue = value.value();
        float floatValue = value.floatValue();
        // putInt is called before putFloat on the same builder, so swapping these calls changes
        // the order in which the builder receives the two values.
        emitter.builder().putInt(intValue);
        emitter.builder().putFloat(floatValue);
    }
}
