/*
 * Takes the brush from a brush record and installs it as the device context's pen. It returns an
 * empty rectangle because no bounds are produced.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PenRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        BrushRecord brushRecord = (BrushRecord) srcRecord;
        dc.setPen(brushRecord.getBrush());
        return RectangleHolder.createEmpty();
    }
}
