/*
 * Sets the device context's clipped flag from a long record's value and returns an empty
 * rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PushIsZeroOperation extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 c, DeviceContext context) {
        // Only the low 32 bits are tested: 0x100000000 sets the flag to true, while 1 sets it to
        // false.
        context.setClipped((((LongRecord) record).getValue() & 0xFFFFFFFFL) == 0);

        return (RectangleHolder.createEmpty());
    }
}
