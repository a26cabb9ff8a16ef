/*
 * Sets the device context's viewport extent from an ExtentRecord by wrapping the record's two
 * extents in a new Size2.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtentRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class PointHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.ExtentRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.ExtentRecord)record;

        // The Y extent is the first Size2 argument and X the second, so extentX 100 and extentY 50
        // give new Size2(50, 100).
        deviceContext.setViewportExtent(new Size2(newRecord.getExtentY(), newRecord.getExtentX()));
    }
}
