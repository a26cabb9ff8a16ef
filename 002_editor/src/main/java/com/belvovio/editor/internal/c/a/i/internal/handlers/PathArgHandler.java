/*
 * Handles a PathNodeOp by looking up a stored PathNode in the emitter and converting it with
 * PathNodeConverter into a PathResult. It then writes that result with an index through the
 * builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.converters.PathNodeConverter;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.nC.PathResult;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.PathNodeOp;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathNode;

public class PathArgHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        PathNodeOp pathNodeOp = (PathNodeOp) op;
        // The code is masked to 0 to 255 before lookup, and the entry found is cast to PathNode.
        // The whole segment tree is converted again on each call.
        PathResult record = PathNodeConverter.convert((PathNode) emitter.lookup(pathNodeOp.code() & 0xff));
        // The index is masked separately from the code, so the two can differ; code 3 with index
        // -2 looks up entry 3 and writes index 254.
        int index = pathNodeOp.index() & 0xff;
        emitter.builder().put(record, index);
    }
}
