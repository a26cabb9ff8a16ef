/*
 * Forwards a record to a second-level handler. The ColorRecord's ARGB value is used as the lookup
 * key in HandlerRegistry, and the handler found there renders the same record with the same render
 * and device contexts, so here the colour field selects a handler rather than giving a colour.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.handlers6.Handler;
import com.belvovio.editor.internal.c.a.s.internal.handlers6.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class DispatchHandler extends RecordHandler {
    /// Handles DISPATCH specific records.
    ///
    /// <param name="record">The record.</param>
    /// <param name="renderContext">The render context.</param>
    /// <param name="deviceContext">The device context.</param>
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord)record;

        Handler handler = HandlerRegistry.getHandler(newRecord.getArgb());
        // The record object and both contexts are passed on as received, so the chosen handler
        // sees exactly what this one did.
        handler.render(newRecord, renderContext, deviceContext);
    }
}
