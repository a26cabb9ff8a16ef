/*
 * Handles a RectPairOp by converting both its rectangles to RectangleF2 and passing them, with its
 * index and count, to the emitter's put.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Context;
import com.belvovio.editor.internal.c.a.i.internal.dispatch.OpHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.emit.Emitter;
import com.belvovio.editor.internal.c.a.i.internal.errors.EmitException;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Converter;
import com.belvovio.editor.internal.c.a.i.internal.ops.Op;
import com.belvovio.editor.internal.c.a.i.internal.ops.RectPairOp;

public class RectPairHandler implements OpHandler {
    @Override
    public void execute(Op op, Emitter emitter, Context context) throws EmitException {
        RectPairOp rectPair = (RectPairOp)op;
        // Both rectangles go through the same Converter, first then second, and they keep that
        // order in the put call.
        RectangleF2 record1 = Converter.convert(rectPair.first());
        RectangleF2 record2 = Converter.convert(rectPair.second());
        int count = rectPair.count();

        // Index and count are passed unmasked, and the call goes to the emitter rather than its
        // builder. The argument order is index, first rectangle, second rectangle, count.
        emitter.put(rectPair.index(), record1, record2, count);
    }
}
