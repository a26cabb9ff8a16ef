/*
 * Handles a record by casting it to a LimitRecord and handing its limit value to the device
 * context's selectPalette, with no other work.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.LimitRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Record handler that passes the record's value on to the device context.
 */
public class EffectParameterSetter extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 ctx, DeviceContext deviceContext) {
        // The cast throws ClassCastException for any other record type, so this handler must only
        // be registered for LimitRecord instances.
        deviceContext.selectPalette(((LimitRecord) record).getLimit());
    }
}
