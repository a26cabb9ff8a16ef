/*
 * Handles a RectOp by converting its rectangle to a RectangleF2 and writing it with an index
 * through the builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Converter;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.RectOp;

public class RectHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        RectOp rect = (RectOp)op;
        // Converter.convert turns the op's rectangle into the RectangleF2 that the builder's put
        // accepts.
        RectangleF2 record = Converter.convert(rect.rect());
        // Only the low eight bits of the index are kept, so 300 becomes 44 and -1 becomes 255.
        int index = rect.index() & 0xFF;
        emitter.builder().put(record, index);
    }
}
