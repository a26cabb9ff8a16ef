/*
 * Handles a LazyHandleOp by resolving a stored HandleSegment from the emitter and converting it
 * along with the op's rectangle. It then writes both, with the op's x and y, through the builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.converters.LazyHandleConverter;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.nC.LazyHandle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Converter;
import com.belvovio.editor.internal.c.a.i.internal.ops.LazyHandleOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.paths.HandleSegment;

public class LazyHandleHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        LazyHandleOp lazyOp = (LazyHandleOp)op;
        // The code is masked to 0 to 255 before lookup. Whatever the emitter returns for that code
        // is cast to HandleSegment, so an entry of another kind fails with ClassCastException.
        LazyHandle record = LazyHandleConverter.convert((HandleSegment)emitter.lookup(lazyOp.code() & 0xff));
        RectangleF2 rect = Converter.convert(lazyOp.rect());
        // Argument order is the converted handle, the rectangle, then x and y.
        emitter.builder().put(record, rect, lazyOp.x(), lazyOp.y());
    }
}
