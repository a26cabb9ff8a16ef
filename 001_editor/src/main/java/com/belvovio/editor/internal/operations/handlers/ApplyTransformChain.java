/*
 * Combines the rectangle carried by a QuadShortRecordB with the device state's maximum bounds and
 * stores the combination back as the new maximum bounds; the returned holder is empty.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordB;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class ApplyTransformChain extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        QuadShortRecordB hole = (QuadShortRecordB) record;
        // Edges are read in reverse field order, from the fourth value down to the first.
        Rectangle2 r = Rectangle2.fromEdges(hole.getFourth(), hole.getThird(), hole.getSecond(), hole.getFirst());
        // append is inherited from Handler; its second argument is the state's current maximum
        // bounds, and the next line stores the result in their place.
        Rectangle2 r2 = append(r.toRectangle().toRectangle(), state.getMaxBounds().toRectangle());
        state.copyMaxBoundsTo(r2.toRectangle());
        return RectangleHolder.createEmpty();
    }
}
