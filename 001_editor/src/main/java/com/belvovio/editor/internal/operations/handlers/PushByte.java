/*
 * Applies a FlagRecord by passing its flags value to the device state's restoreState, and returns
 * an empty rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.FlagRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class PushByte extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        FlagRecord rec = (FlagRecord) record;
        // The flags value is passed through as read, and DeviceContext decides how to interpret
        // it.
        state.restoreState(rec.getFlags());
        return RectangleHolder.createEmpty();
    }
}
