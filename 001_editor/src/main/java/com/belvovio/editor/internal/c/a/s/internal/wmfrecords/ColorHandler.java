/*
 * Registers the record's target with the device context and draws nothing: the record is cast to
 * PenRefRecord and its target is passed to addObject.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.PenRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/// Handles the color meta file record
public class ColorHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        PenRefRecord newRecord = (PenRefRecord)record;

        // Because of the explicit cast, the call binds to an addObject overload that accepts
        // Object, whatever getTarget's declared type is.
        deviceContext.addObject((Object) newRecord.getTarget());
    }
}
