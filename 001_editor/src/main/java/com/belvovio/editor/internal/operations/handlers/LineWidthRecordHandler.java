/*
 * Sets the device context's map mode from the record's count field and returns an empty rectangle,
 * so the record adds state but no bounds. Any other record type fails the cast.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.CountRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class LineWidthRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        CountRecord mapModeRecord = (CountRecord) srcRecord;
        dc.setMapMode(mapModeRecord.getCount());
        return RectangleHolder.createEmpty();
    }
}
