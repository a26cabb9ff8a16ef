/*
 * Forwards a ValueRecord's value to the device state's selectObject and returns an empty rectangle
 * to the caller.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class PushValue extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        ValueRecord rec = (ValueRecord) record;
        // The value is passed as read; unlike the lookup handlers, this one does no masking or
        // table-length check before the call.
        state.selectObject(rec.getValue());
        return RectangleHolder.createEmpty();
    }
}
