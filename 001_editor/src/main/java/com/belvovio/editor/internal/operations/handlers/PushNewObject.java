/*
 * Adds a new plain Object to the device state through addObject and returns an empty holder; the
 * record's contents are ignored.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class PushNewObject extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        // The added entry is a bare Object, not a CellGrid instance.
        state.addObject(new Object());
        return RectangleHolder.createEmpty();
    }
}
