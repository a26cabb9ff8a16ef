/*
 * Builds a rectangle holder from the two short values of a RefShortShortRecord and leaves the
 * device state untouched.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class CreateFromTwo extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        RefShortShortRecord free = (RefShortShortRecord) record;
        // The second value goes first, then the first value; the holder's last two components are
        // fixed at zero, so the record supplies only the first two.
        return new RectangleHolder(free.getSecond(), free.getFirst(), 0, 0);
    }
}
