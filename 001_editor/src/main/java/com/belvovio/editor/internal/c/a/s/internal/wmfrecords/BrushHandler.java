/*
 * Takes a FlagRecord and hands its flags to the device context's restoreState, so the record's
 * only effect is a state restore on the device context; the render context is not used.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.FlagRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Any record routed here must be a FlagRecord, because the unchecked cast in handle throws
 * ClassCastException for any other record type.
 */
public class BrushHandler extends RecordHandler {
    /// <param name="record">The record.</param>
    /// <param name="renderContext">The render context.</param>
    /// <param name="deviceContext">The device context.</param>
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.FlagRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.FlagRecord)record;

        // set flags
        deviceContext.restoreState(newRecord.getFlags());
    }
}
