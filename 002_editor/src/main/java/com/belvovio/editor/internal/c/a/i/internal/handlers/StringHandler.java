/*
 * Handles a StringOp by passing its text to the emitter's putText.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.StringOp;

public class StringHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        // The text is passed exactly as the op returns it, with no conversion here, and goes to
        // the emitter rather than its builder.
        emitter.putText(((StringOp)op).text());
    }
}
