/*
 * Builds a rectangle straight from four text style record fields and leaves the device context
 * unchanged.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextStyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class RectRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        TextStyleRecord rectRecord = (TextStyleRecord) srcRecord;
        // Unlike ColorRecordHandler, the values are passed as read, with no 16-bit mask.
        return new RectangleHolder(rectRecord.getLeftBound(), rectRecord.getTopBound(), rectRecord.getFirstLineIndent(), rectRecord.getRightIndent());
    }
}
