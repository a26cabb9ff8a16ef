/*
 * Moves the origin of the device state's maximum bounds to the minimum coordinates of a RectRecord
 * and writes the result back, adding no rectangle of its own.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RectRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class ApplyTransform extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        RectRecord rect = (RectRecord) record;
        Rectangle2 bounds = state.getMaxBounds().toRectangle();
        // The record's minimum Y is passed as the first argument and its minimum X as the second,
        // in that order.
        bounds.setOrigin(rect.getMinY(), rect.getMinX());
        state.copyMaxBoundsTo(bounds.toRectangle());
        return RectangleHolder.createEmpty();
    }
}
