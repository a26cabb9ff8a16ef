/*
 * Updates one entry of the device state's viewport from a PairRecord and returns an empty holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.PairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class SetEntry extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        PairRecord pair = (PairRecord) record;
        // The record's second value is the first argument to setEntry and its first value is the
        // second, matching the reversed reads in the other handlers here.
        state.getViewport().setEntry(pair.getSecond(), pair.getFirst());
        return RectangleHolder.createEmpty();
    }
}
