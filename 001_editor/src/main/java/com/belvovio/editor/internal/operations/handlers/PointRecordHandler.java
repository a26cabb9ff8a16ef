/*
 * Moves the device context's window to the point stored in the record, keeping the window's
 * current size, and returns an empty rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordC;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PointRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        ShortPairRecordC point = (ShortPairRecordC) srcRecord;
        Rectangle2 rect = dc.getWindow().copy();
        // The second field becomes x and the first becomes y. A record with first 5 and second 20
        // moves the window location to x 20, y 5.
        rect.setLocation(new Vector2(point.getSecond(), point.getFirst()));
        // Writes the changed copy back, so only the location differs from the previous window.
        dc.getWindowInto(rect.copy());
        return RectangleHolder.createEmpty();
    }
}
