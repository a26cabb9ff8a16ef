/*
 * Copies the ZoomRecord's zoom value into the device context's stretch-blit mode; nothing is drawn
 * and the render context is unused.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ZoomRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class FontHandler extends RecordHandler {
    /// <param name="record">The record.</param>
    /// <param name="renderContext">The render context.</param>
    /// <param name="deviceContext">The device context.</param>
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.ZoomRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.ZoomRecord)record;
        // The value is passed straight through with no range check, so whatever zoom the record
        // holds becomes the mode.
        deviceContext.setStretchBltMode(newRecord.getZoom());
    }
}
