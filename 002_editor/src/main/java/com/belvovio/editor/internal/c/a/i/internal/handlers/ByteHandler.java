/*
 * Handles a ByteOp by writing its value as one unsigned byte through the emitter's builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.ByteOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class ByteHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        ByteOp value = (ByteOp)op;
        // Masking with 0xFF keeps the low eight bits, so a value of -1 is written as 255.
        emitter.builder().putByte(value.value() & 0xFF);
    }
}
