/*
 * Returns the axis-aligned rectangle spanned by the point stored in a ShortPairRecordB and the
 * device state's current point, and leaves the state unchanged.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordB;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class ComputeIntersection extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        // The record's second value pairs with the current X, and its first value pairs with the
        // current Y.
        ShortPairRecordB ppair = (ShortPairRecordB) record;
        // rectangle spanned by the record's point and the current point
        Rectangle2 result = Rectangle2.fromEdges(
                MathHelper.max(ppair.getSecond(), state.getCurrentPoint().getX()),
                MathHelper.max(ppair.getFirst(), state.getCurrentPoint().getY()),
                MathHelper.min(ppair.getSecond(), state.getCurrentPoint().getX()),
                MathHelper.min(ppair.getFirst(), state.getCurrentPoint().getY())).toRectangle();

        return new RectangleHolder(result.toRectangle());
    }
}
