/*
 * Sets the device state's background mode and background color from the two values of an
 * IntPairRecord and returns an empty rectangle holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class SetPositionAndSize extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        IntPairRecord pair = (IntPairRecord) record;
        // The first value feeds setBackgroundMode and the second feeds setBkColor.
        state.setBackgroundMode(pair.getFirst());
        state.setBkColor(pair.getSecond());
        return RectangleHolder.createEmpty();
    }
}
