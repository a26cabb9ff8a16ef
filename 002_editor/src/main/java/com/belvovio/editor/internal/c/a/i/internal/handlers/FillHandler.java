/*
 * Handles a FillOp by choosing a fill mode and writing it with the builder's putFill.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.ops.FillOp;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;

public class FillHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        FillOp fill = (FillOp)op;
        // A solid fill and mode 5 both write mode 4. Every other mode, including 4 itself, is
        // written as given, so mode 3 writes 3 while mode 5 with solid false writes 4.
        if(fill.solid()) {
            emitter.builder().putFill(4);
        } else if (fill.mode() == 5) {
            emitter.builder().putFill(4);
        } else {
            emitter.builder().putFill(fill.mode());
        }
    }
}
