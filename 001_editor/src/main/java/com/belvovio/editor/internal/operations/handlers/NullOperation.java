/*
 * Ignores the record and both contexts and returns an empty rectangle, for operations that add no
 * bounds and change no state.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class NullOperation extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase
            record, RenderContext2 context, DeviceContext deviceContext) {
        return (RectangleHolder.createEmpty());
    }
}
