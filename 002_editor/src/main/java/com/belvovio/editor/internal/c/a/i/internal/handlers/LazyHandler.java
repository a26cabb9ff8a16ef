/*
 * Handles a LazyOp by converting its index with ColorConverter and passing the result to the
 * emitter's put.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.converters.ColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.LazyOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class LazyHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        // The index reaches the converter unmasked, and the emitter, not its builder, receives the
        // converted value.
        emitter.put(ColorConverter.convert(((LazyOp)op).index()));
    }
}
