/*
 * Handles a ByteValueOp by handing its code and value to the emitter itself rather than to its
 * builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.ByteValueOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class ByteValueHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        ByteValueOp value = (ByteValueOp)op;
        // Only the code is masked to 0 to 255; the value is passed through unchanged.
        emitter.put(value.code() & 0xFF, value.value());
    }
}
