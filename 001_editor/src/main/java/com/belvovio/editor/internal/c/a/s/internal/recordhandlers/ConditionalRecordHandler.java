/*
 * Dispatch handler that passes a comment record on to the inherited processing only when it is a
 * MeasureStringRecord; every other record is dropped without any effect.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.casting.SafeCast;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.MeasureStringRecord;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderState;

public abstract class ConditionalRecordHandler extends DispatchHandler {
    @Override
    public void process(EmfCommentRecord item, RenderState context) {
        MeasureStringRecord measureString = (MeasureStringRecord) SafeCast.as(item, MeasureStringRecord.class);
        // A null result means the item is not a MeasureStringRecord, so it is skipped.
        if (measureString != null) {
            super.process(item, context);
        }
    }

    protected ConditionalRecordHandler(RecordHandlerBase wrapper) {
        super(wrapper);
    }
}
