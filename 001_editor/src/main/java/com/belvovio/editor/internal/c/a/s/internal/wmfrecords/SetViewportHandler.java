/*
 * Sets the device viewport's x and y from a pair record and then recomputes the device matrix, so
 * later drawing uses the new viewport.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.PairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Sets the viewport coordinates from the record and updates the device matrix.
 * Derives from RecordHandler.
 */
public class SetViewportHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        final PairRecord windowExtRecord = (PairRecord) record;
        // The record's second value becomes x and its first value becomes y.
        device.getViewport().setXY(windowExtRecord.getSecond(), windowExtRecord.getFirst());
        // The matrix must be rebuilt after setXY; without this call, drawing would keep using the
        // previous viewport.
        device.updateMatrix();
    }
}
