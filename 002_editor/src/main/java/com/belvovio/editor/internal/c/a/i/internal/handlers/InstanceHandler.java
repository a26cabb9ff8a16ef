/*
 * Handles an InstanceOp by building an object from its id with InstanceFactory and writing that
 * object through the builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.nC.InstanceFactory;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.InstanceOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class InstanceHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        InstanceOp instanceOp = (InstanceOp)op;
        // InstanceFactory.create runs on every call, so two ops with the same id each make their
        // own create call and put.
        emitter.builder().put(InstanceFactory.create(instanceOp.id()));
    }
}
