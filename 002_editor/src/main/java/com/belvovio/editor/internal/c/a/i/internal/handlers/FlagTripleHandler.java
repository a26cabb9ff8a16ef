/*
 * Handles a FlagTripleOp by writing its boolean, as 1 or 0, together with its two int fields
 * through the builder.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.FlagTripleOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class FlagTripleHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        FlagTripleOp flagTripled = (FlagTripleOp)op;
        int value = flagTripled.flag() ? 1 : 0;
        // Argument order is first, second, then the flag value, so a true flag with fields 3 and 7
        // calls put(3, 7, 1).
        emitter.builder().put(flagTripled.first(), flagTripled.second(), value);
    }
}
