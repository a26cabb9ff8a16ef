/*
 * Copies the count field of an integer-and-short record into the device context as its raster
 * operation, then reports no bounds by returning an empty rectangle. The cast throws
 * ClassCastException for any other record type.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class FillColorRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        IntShortRecord colorRecord = (IntShortRecord) srcRecord;
        dc.setRasterOp(colorRecord.getCount());
        return RectangleHolder.createEmpty();
    }
}
