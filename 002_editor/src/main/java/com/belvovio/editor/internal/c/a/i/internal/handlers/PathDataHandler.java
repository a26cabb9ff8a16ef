/*
 * Handles a PathDataOp by looking up a stored PathRef in the emitter and converting it with
 * PathDataConverter into PathData. It then writes that data with an index through the builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.converters.PathDataConverter;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.PathData;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.PathDataOp;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathRef;

public class PathDataHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        PathDataOp pathDataOp = (PathDataOp)op;
        // Masking the code keeps the lookup key in 0 to 255, and an entry of another type fails
        // the cast to PathRef.
        PathData record = PathDataConverter.convert((PathRef)emitter.lookup(pathDataOp.code() & 0xff));
        // The index is masked on its own, so -1 is written as 255.
        int index = pathDataOp.index() & 0xff;
        emitter.builder().put(record, index);
    }
}
