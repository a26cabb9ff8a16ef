/*
 * Produces one rectangle that Rectangle2.union grows from the origins of the bounds of every row
 * in a TableRecord, or an empty holder when the table has no rows.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TableRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class MergeOperands extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        TableRecord table = (TableRecord) record;
        // Without this check, reading row 0 to seed the union would throw on an empty array.
        if (table.getRows().length > 0) {
            // union of the empty rectangles placed at each row's origin
            Rectangle2 union = new Rectangle2(table.getRows()[0].getBounds().getOrigin(), new Size2());
            // The loop starts at 0, so the seed origin is unioned with itself once; each row adds
            // a zero-size rectangle, so only origins shape the result and row sizes do not.
            for (int i = 0; i < table.getRows().length; i++) {
                Rectangle2.union(union.toRectangle(), new Rectangle2(table.getRows()[i].getBounds().getOrigin(), new Size2())).copyTo(union);
            }
            return new RectangleHolder(union.toRectangle());
        }
        return RectangleHolder.createEmpty();
    }
}
