/*
 * Appends a new plain Object to the device context through addObject and returns an empty
 * rectangle; the record and render context are not read.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PushObjectOperation extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 c,
                                            DeviceContext context) {
        context.addObject(new Object());

        return (RectangleHolder.createEmpty());
    }

}
