/*
 * Looks up an object-table entry by the record's millis value. When that entry is a CellGrid, it
 * sets the device transform from its fill matrix. It always returns an empty rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TimeRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class FontRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        TimeRecord selectBrush = (TimeRecord) srcRecord;
        // Only the low 16 bits form the index, so the index is never negative. An index past the
        // end of the table is skipped instead of throwing.
        if ((selectBrush.getMillis() & 0xffff) < dc.getObjectTable().length) {
            CellGrid brush = TypeHelper.asType(dc.getObjectTable()[selectBrush.getMillis() & 0xffff], CellGrid.class);
            // When asType yields null, the device transform is left as it was.
            if (brush != null) {
                dc.setDeviceTransform(brush.getFill().getMatrix().copy());
            }
        }

        return RectangleHolder.createEmpty();
    }
}
