/*
 * Applies a resource record to the device context by setting it as the brush resource, then
 * reports no bounds by returning an empty rectangle. The cast throws ClassCastException if any
 * other record type is passed in.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ResourceRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class BrushRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        ResourceRecord brushRecord = (ResourceRecord) srcRecord;
        dc.setBrushResource(brushRecord.getResource());
        return RectangleHolder.createEmpty();
    }
}
