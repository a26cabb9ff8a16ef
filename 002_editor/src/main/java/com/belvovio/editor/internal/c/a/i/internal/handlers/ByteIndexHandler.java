/*
 * Handles a ByteIndexOp by passing its value, reduced to the range 0 to 255, to the builder's
 * putByteIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.ByteIndexOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class ByteIndexHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        ByteIndexOp byteIndex = (ByteIndexOp)op;
        // The mask makes a negative value such as -128 arrive as 128 rather than as a negative
        // index.
        emitter.builder().putByteIndex(byteIndex.value() & 0xFF);
    }
}
