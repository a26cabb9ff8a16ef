/*
 * Turns a TextRunRecord directly into a rectangle holder without touching the device state.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextRunRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class CreateFromFields extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        TextRunRecord six = (TextRunRecord) record;
        // The four-value constructor receives left, top, opacity and rotation in that order, so
        // each field lands in the holder component at its position.
        return new RectangleHolder(six.getLeft(), six.getTop(), six.getOpacity(), six.getRotation());
    }
}
